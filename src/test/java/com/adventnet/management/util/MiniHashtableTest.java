/*
 * Checks MiniHashtable's put, get, replace, remove and size across two growths of the table. It
 * also checks the argument rules: a null value throws NullPointerException, and a size of 0 or a
 * load factor of 0 throws IllegalArgumentException.
 */
package com.adventnet.management.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class MiniHashtableTest {

    @Test
    public void entriesSurviveTwoGrowthsAndRemove() {
        MiniHashtable table = new MiniHashtable();
        // 101 slots hold 75 entries, 203 hold 152: 200 entries grow the table twice
        for (int i = 0; i < 200; i++) {
            // put returns null for a key that is not yet in the table.
            assertNull(table.put(new MiniInteger(i), "v" + i));
        }
        assertEquals(200, table.size());
        for (int i = 0; i < 200; i++) {
            // Each lookup uses a new MiniInteger, so entries are found by key equality, not by
            // identity.
            assertEquals("v" + i, table.get(new MiniInteger(i)));
        }
        assertEquals("v7", table.put(new MiniInteger(7), "seven"));
        assertEquals(200, table.size());

        assertEquals("seven", table.remove(new MiniInteger(7)));
        // After remove, the key is gone and a second remove returns null, while a neighbouring key
        // stays.
        assertFalse(table.containsKey(new MiniInteger(7)));
        assertNull(table.remove(new MiniInteger(7)));
        assertTrue(table.containsKey(new MiniInteger(8)));
        assertEquals(199, table.size());
    }

    @Test
    public void rejectsNullValueAndBadSizes() {
        try {
            new MiniHashtable().put(new MiniInteger(1), null);
            fail("null value accepted");
        } catch (NullPointerException expected) {
        }
        try {
            new MiniHashtable(0);
            fail("size 0 accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            new MiniHashtable(10, 0.0f);
            fail("load factor 0 accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
