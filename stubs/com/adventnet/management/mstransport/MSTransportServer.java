/*
 * STAND-IN. The real transport carries client requests to the providers; that would outgrow its
 * only caller, ManagementServerService, which calls just parse and start, and is not written here.
 * This stand-in opens a server socket, publishes its port in html/MSTransport.html, and accepts
 * and closes connections so that the service stays up.
 */
package com.adventnet.management.mstransport;

import com.adventnet.management.TransPortServer;

import java.io.File;
import java.net.ServerSocket;

public class MSTransportServer implements TransPortServer {

    private int port = 0;

    /**
     * Reads "-p N"; 0, no -p or null args take any free port.
     */
    public void parse(String[] args) {
        if (args == null)
            return;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-p"))
                port = Integer.parseInt(args[i + 1]);
        }
    }

    public void start() {
        try {
            ServerSocket server = new ServerSocket(port);
            new File("html").mkdirs();
            TransportUtil.writePortToHtml(server.getLocalPort(), "html", "MSTransport.html");
            System.err.println("MSTransport started on port " + server.getLocalPort());
            while (true) {
                server.accept().close();
            }
        } catch (Exception e) {
            System.err.println("MSTransport: " + e);
        }
    }
}
