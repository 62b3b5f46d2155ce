/*
 * Runs one reflective method call on the Swing event thread; constructing an instance queues it,
 * so no further call is needed.
 */
package com.adventnet.management.util;

import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

public class ThreadSafeMethodInvoker implements Runnable {

    private Method method;
    private Object obj;
    private Object[] args;
    
    public ThreadSafeMethodInvoker(Method method, Object obj,
				   Object[] args) {
	this.method = method;
	this.obj = obj;
	this.args = args;
	SwingUtilities.invokeLater(this);
    }

    public void run() {
	try {
	    // Exceptions, including ones thrown by the invoked method, are printed and not rethrown.
	    this.method.invoke(this.obj, this.args);
	}
	catch(Exception e) {
	    System.err.println("Problem in invoking method "+this.method+
			       ":"+e);
	}
    }
}
