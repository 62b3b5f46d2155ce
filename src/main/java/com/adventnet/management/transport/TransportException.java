/*
 * A checked exception that carries only a message string.
 */
package com.adventnet.management.transport;

public class TransportException extends Exception {

    public TransportException(String msg) {
        super(msg);
    }
}
