/*
 * Round-trips data through DumpConfig and ParseConfig. A screen table, a Vector of bean tables and
 * an optional Vector of connection Vectors are written to a file and read back by keyword,
 * checking the count for each keyword and each value by name. A second test checks that when
 * DumpConfig's last argument is true, the constructor returns before the file is written, and the
 * file appears later on another thread.
 */
package com.adventnet.management.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DumpConfigTest {

    /**
     * Passed to both DumpConfig and ParseConfig, so the writer and the reader agree on the
     * keywords.
     */
    private static final String[] TAGS = {"screen", "bean", "connection"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pairs alternate name and value and must have even length; for example {"x", "10"} becomes x
     * mapped to ParseHolder("x", "10").
     */
    private static Hashtable table(String[] pairs) {
        Hashtable ht = new Hashtable();
        for (int i = 0; i < pairs.length; i += 2) {
            ht.put(pairs[i], new ParseHolder(pairs[i], pairs[i + 1]));
        }
        return ht;
    }

    /**
     * Compares the size and then each value by name, so the order in which entries come back does
     * not matter.
     */
    private static void assertReadBack(Hashtable written, Hashtable read) {
        assertEquals(written.size(), read.size());
        for (Enumeration e = written.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            assertEquals(((ParseHolder)written.get(key)).propertyValue,
                         ((ParseHolder)read.get(key)).propertyValue);
        }
    }

    @Test
    public void savedConfigReadsBack() throws Exception {
        // A newline, a dollar sign and spaces must all survive the round trip; a raw "5$ each" in
        // a hand-written file reads back as "5", newline, " each" (see ParseConfigTest).
        Hashtable screen = table(new String[] {"title", "Line1\nLine2", "price", "5$ each", "name", "Main"});
        Vector beans = new Vector();
        beans.addElement(table(new String[] {"class", "a.Bean", "x", "10"}));
        beans.addElement(table(new String[] {"class", "b.Bean", "label", "Hi there"}));
        Vector connections = new Vector();
        Vector connection = new Vector();
        connection.addElement(table(new String[] {"source", "a.Bean", "target", "b.Bean"}));
        connections.addElement(connection);

        // The second pass writes no connections, and ParseConfig then finds no connection entry.
        Vector[] connectionCases = {connections, null};
        for (int c = 0; c < connectionCases.length; c++) {
            File file = tmp.newFile();
            // With false, the file is complete when the constructor returns, since it is read
            // right away.
            new DumpConfig(screen, beans, connectionCases[c], file.getAbsolutePath(), TAGS, false);
            ParseConfig read = new ParseConfig(file.getAbsolutePath(), TAGS);
            assertTrue(read.isInited());
            assertEquals(1, read.getKeyWordVector("screen").size());
            assertReadBack(screen, (Hashtable)read.getKeyWordVector("screen").elementAt(0));
            assertEquals(2, read.getKeyWordVector("bean").size());
            assertReadBack((Hashtable)beans.elementAt(0), (Hashtable)read.getKeyWordVector("bean").elementAt(0));
            assertReadBack((Hashtable)beans.elementAt(1), (Hashtable)read.getKeyWordVector("bean").elementAt(1));
            assertEquals(c == 0 ? 1 : 0, read.getKeyWordVector("connection").size());
        }
    }

    @Test
    public void backgroundWritesAfterReturning() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // the dump cannot start before the test releases it
        Hashtable screen = new Hashtable() {
            // Blocks any caller that enumerates the screen values until the latch is released, or
            // for at most 10 seconds.
            public synchronized Enumeration elements() {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return super.elements();
            }
        };
        screen.put("name", new ParseHolder("name", "Main"));
        File file = new File(tmp.getRoot(), "screen.cfg");
        new DumpConfig(screen, null, null, file.getAbsolutePath(), TAGS, true);
        // This passes only if the constructor returned while the dump was still blocked.
        assertFalse(file.exists());
        release.countDown();
        // Waits up to about 5 seconds for the file to become non-empty.
        for (int i = 0; i < 100 && file.length() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(file.length() > 0);
    }
}
