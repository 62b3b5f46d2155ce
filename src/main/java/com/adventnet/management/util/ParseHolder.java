package com.adventnet.management.util;

/** One name and value pair read from a config file. */
public class ParseHolder {

    public String propertyName;
    public String propertyValue;

    public ParseHolder(String name, String value) {
	propertyName = name;
	propertyValue = value;
    }
}
