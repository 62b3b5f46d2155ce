package com.adventnet.management;

/**
 * A transport service started by ManagementServerService: parse gets the words of its ARGS,
 * then start is called on the service's own thread.
 */
public interface TransPortServer
{
    public void parse(String[] args);

    public void start();
}
