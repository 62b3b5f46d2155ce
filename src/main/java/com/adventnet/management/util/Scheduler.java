package com.adventnet.management.util;

import java.util.Vector;

/**
 * A pool of WorkerThreads that run the queued tasks, oldest first. STOP_THIS stops this pool's
 * workers, STOP_ALL the workers of every pool.
 */
public class Scheduler {

    public static volatile boolean STOP_ALL = false;
    public static int TOTAL_THREADS = 0;

    public volatile boolean STOP_THIS = false;
    public volatile int NUM_THREADS_STOPPED = 0;
    Vector ready_tasks = new Vector();
    private WorkerThread[] workers;

    public Scheduler(int numThreads) {
	workers = new WorkerThread[numThreads];
	for (int i = 0; i < numThreads; i++) {
	    workers[i] = new WorkerThread(this, "WorkerThread-" + i);
	    synchronized (Scheduler.class) {
		TOTAL_THREADS++;
	    }
	    workers[i].start();
	}
    }

    public void scheduleTask(Runnable task) {
	ready_tasks.addElement(task);
	for (int i = 0; i < workers.length; i++) {
	    workers[i].wakeUp();
	}
    }

    synchronized Runnable getNextTask() {
	if (ready_tasks.size() == 0) {
	    return null;
	}
	Runnable task = (Runnable)ready_tasks.elementAt(0);
	ready_tasks.removeElementAt(0);
	return task;
    }
}
