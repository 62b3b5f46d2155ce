/*
 * Checks that ThreadSafeMethodInvoker calls a static method on the Swing event thread, and that an
 * exception thrown by that method is reported on standard error with the text "Problem in invoking
 * method". Both calls are made from the test thread, which then waits for the event queue.
 */
package com.adventnet.management.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ThreadSafeMethodInvokerTest {

    /**
     * Static, so the static method record can add to it from the event thread; Vector's methods
     * are synchronized.
     */
    public static Vector calls = new Vector();

    public static void record(String value) {
        calls.addElement(value + " on EDT " + SwingUtilities.isEventDispatchThread());
    }

    public static void fail(String value) {
        throw new IllegalStateException(value);
    }

    @Test
    public void runsOnEventThreadAndReportsFailures() throws Exception {
        // A null target is used because record is static.
        new ThreadSafeMethodInvoker(getClass().getMethod("record", new Class[] {String.class}),
                                    null, new Object[] {"hello"});
        // Waits until the event thread has run an empty task; the test relies on the invocation
        // having been queued before that task.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(1, calls.size());
        assertEquals("hello on EDT true", calls.elementAt(0));

        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        // Standard error is captured here and restored in the finally block, so later tests print
        // normally.
        System.setErr(new PrintStream(err, true));
        try {
            new ThreadSafeMethodInvoker(getClass().getMethod("fail", new Class[] {String.class}),
                                        null, new Object[] {"boom"});
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        } finally {
            System.setErr(oldErr);
        }
        assertTrue(err.toString(), err.toString().contains("Problem in invoking method"));
    }
}
