/*
 * Maps keys to values with a chained hash table of DataLinkList nodes, each holding the key's
 * hash, key, value and next link. Public lookups and updates synchronize on the instance; put
 * grows the array through rehash when the entry count reaches threshold, which is capacity times
 * loadFactor truncated. The table never shrinks.
 */
package com.adventnet.management.util;

/**
 * This class implements Hashtable functionality.
 */
public class MiniHashtable {

    private DataLinkList[] table; 
    private int count;    
    private int threshold;
    private float loadFactor;

    public MiniHashtable(int tableSize, float loadFac) {
	if((tableSize <= 0) || (loadFac <= 0.0f)) { 
	    throw new IllegalArgumentException();
        } 
        
	loadFactor = loadFac;
        table = new DataLinkList[tableSize];
	// With the defaults, 101 * 0.75 = 75.75 truncates to 75.
	threshold = (int)(tableSize*loadFac);
    }

    public MiniHashtable(int tableSize) {
	this(tableSize, 0.75f);
    }

    public MiniHashtable() {
	this(101, 0.75f);
    }

    public int size() {
	return count;
    }    

    public synchronized boolean containsKey(Object key) {
        DataLinkList tab[] = table;
        int hash = key.hashCode();
        // Masking the sign bit keeps the index non-negative: hash 205 in 101 slots lands in slot
        // 3. A null key throws NullPointerException from hashCode.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (DataLinkList e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                return true;
            }
        }
        return false;
    }
    
    public synchronized Object get(Object key) {
        DataLinkList tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (DataLinkList e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                return e.value;
            }
        }
        return null;
    }

    private void rehash() {
        DataLinkList oldTable[] = table;
        int oldCapacity = oldTable.length;
        // Doubles plus one: 101 slots become 203, and the threshold becomes 152.
        DataLinkList newTable[] = new DataLinkList[oldCapacity * 2 + 1];

	threshold = (int)(newTable.length * loadFactor);
        table = newTable;

        for (int i = oldCapacity ; i-- > 0 ;) {
	    for (DataLinkList old = oldTable[i] ; old != null ; ) { 
		DataLinkList e = old;
		old = old.next;
		
		int index = (e.hash & 0x7FFFFFFF) % newTable.length;
		// Existing nodes are pushed onto the front of their new bucket, so chain order may reverse
		// and no nodes are allocated.
		e.next = newTable[index];
		newTable[index] = e;
	    }
	}
    }

    public synchronized Object put(Object key, Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
	
        DataLinkList tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (DataLinkList e = tab[index] ; e != null ; e = e.next) {
            // An existing key keeps its slot and the count; only the value is replaced and the old
            // one returned.
            if ((e.hash == hash) && e.key.equals(key)) {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }

	// Checked only for new keys, before insertion: with the defaults the 76th distinct key
	// triggers rehash, and the retry recomputes the index against the larger table.
	if (count >= threshold) {
	    rehash();
	    return put(key, value);
	} else {
	    DataLinkList e = new DataLinkList();
	    e.hash = hash;
	    e.key = key;
	    e.value = value;
	    e.next = tab[index];
	    tab[index] = e;
	    count++;
	    return null;
	}	
    }
	
    public synchronized Object remove(Object key) {
        DataLinkList tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        // prev tracks the node before e so a mid-chain match can be unlinked; a match at the head
        // moves the bucket to e.next.
        for (DataLinkList e = tab[index], prev = null ; e != null ; prev = e, e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                count--;
                return e.value;
            }
        }
        return null;
    }
}
