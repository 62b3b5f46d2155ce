package com.adventnet.management.util;

/** One entry of a MiniHashtable chain. */
public class DataLinkList {

    int hash;
    Object key;
    Object value;
    DataLinkList next;
}
