/*
 * Checks that a Scheduler with three workers runs ten queued tasks, each on a thread named
 * WorkerThread-N. It also checks that setting STOP_THIS makes all three idle workers stop, as
 * counted by NUM_THREADS_STOPPED.
 */
package com.adventnet.management.util;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class WorkerThreadTest {

    @Test
    public void workersRunQueuedTasksAndStopOnStopThis() throws Exception {
        Scheduler scheduler = new Scheduler(3);
        // TOTAL_THREADS is static and is raised by every Scheduler built in this JVM, so 3 holds
        // only if no other Scheduler was created first.
        assertEquals(3, Scheduler.TOTAL_THREADS);
        // A Vector, because tasks append to it from several worker threads.
        final Vector ranOn = new Vector();
        for (int i = 0; i < 10; i++) {
            scheduler.scheduleTask(new Runnable() {
                public void run() {
                    ranOn.addElement(Thread.currentThread().getName());
                }
            });
        }
        // Polls for up to about 5 seconds until all ten tasks have run.
        for (int i = 0; i < 100 && ranOn.size() < 10; i++) {
            Thread.sleep(50);
        }
        assertEquals(10, ranOn.size());
        for (int i = 0; i < ranOn.size(); i++) {
            assertTrue((String)ranOn.elementAt(i), ((String)ranOn.elementAt(i)).startsWith("WorkerThread-"));
        }

        // the workers are idle now; STOP_THIS alone must end them
        scheduler.STOP_THIS = true;
        // Polls for up to about 5 seconds until all three workers report stopping.
        for (int i = 0; i < 100 && scheduler.NUM_THREADS_STOPPED < 3; i++) {
            Thread.sleep(50);
        }
        assertEquals(3, scheduler.NUM_THREADS_STOPPED);
    }
}
