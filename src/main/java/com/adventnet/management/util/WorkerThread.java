package com.adventnet.management.util;

public class WorkerThread extends Thread 
{
    private Scheduler scheduler = null;
    
    public WorkerThread(Scheduler scheduler, String name)
    {
	super(name);
	setPriority(NORM_PRIORITY);
	this.scheduler=scheduler;
    }

    synchronized void wakeUp() 
    {
	this.notifyAll();
    }
    
    /**
     * Waits in 100 ms steps, so STOP_ALL or STOP_THIS is noticed even without wakeUp.
     */
    synchronized void waitUntilAsked()
    {
	while((this.scheduler.ready_tasks.size() == 0))
	{  
	    if(Scheduler.STOP_ALL || scheduler.STOP_THIS)
	    {
		break;
	    }
	    else
	    {
		try
		{
		    this.wait(100);
		}
		catch (java.lang.InterruptedException ie)
		{
		
		}
	    }
	}
    }

    public void run()
    {
	while(!Scheduler.STOP_ALL && !scheduler.STOP_THIS)
	{
	    try
	    {
                waitUntilAsked();
		Runnable run=this.scheduler.getNextTask();
		// A null task is skipped and the loop waits again.
		if(run != null)
		{
		    run.run();
		}
	    }
	    
	    catch(Exception ex)
	    {
                System.err.println("Exception running task: " + ex);
                ex.printStackTrace();
	    }
	}
	// Reached once a stop flag is set; updates the scheduler's thread counts. Workers that stop
	// together would lose counts without the lock.
	synchronized(Scheduler.class)
	{
	    scheduler.NUM_THREADS_STOPPED++;
	    Scheduler.TOTAL_THREADS--;
	}
    }
    
}
