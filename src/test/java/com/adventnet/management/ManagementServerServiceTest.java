/*
 * Runs ManagementServerService as a separate JVM in a temporary working directory holding
 * conf/services.xml, with two MSTRANSPORT entries that each get a different free port through
 * ARGS. The test then checks that both ports accept connections, that html/MSTransport.html names
 * one of them, and that the child's output mentions starting the service. The child process is
 * destroyed and awaited in the finally block, so a failed assertion does not leave it running.
 */
package com.adventnet.management;

import static org.junit.Assert.*;

import com.adventnet.management.mstransport.TransportUtil;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManagementServerServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startsEachServiceWithItsOwnArgs() throws Exception {
        int first = freePort();
        int second = freePort();
        File dir = tmp.getRoot();
        // The child runs with dir as its working directory, so the relative conf and html paths in
        // this test are under dir.
        new File(dir, "conf").mkdir();
        FileWriter w = new FileWriter(new File(dir, "conf/services.xml"));
        w.write("<SERVICES>\n"
                + service(first) + service(second)
                + "</SERVICES>\n");
        w.close();

        File err = new File(dir, "err.txt");
        // Uses the java binary of the JVM running the test, and only the main classes in
        // target/classes, a path taken relative to the test's own working directory.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", new File("target/classes").getAbsolutePath(),
                "com.adventnet.management.ManagementServerService");
        pb.directory(dir);
        // Standard error is merged into standard output, and both go to err.txt, which is searched
        // for the start message at the end.
        pb.redirectErrorStream(true);
        pb.redirectOutput(err);
        Process server = pb.start();
        try {
            assertTrue("port " + first, accepts(first));
            assertTrue("port " + second, accepts(second));
            // Both services publish to the same page, so whichever wrote it last decides the port,
            // and either port is accepted.
            int published = TransportUtil.readPort(new File(dir, "html/MSTransport.html").toURI().toURL(),
                                                   "MSTransport.html");
            assertTrue("published " + published, published == first || published == second);
            assertTrue(new String(Files.readAllBytes(err.toPath())).contains(" Try to start service MSTRANSPORT"));
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    private static String service(int port) {
        // The ARGS value "-p N" is what MSTransportServer.parse reads as the port to bind.
        return "<SERVICE TYPE=\"MSTRANSPORT\" SERVICE=\"com.adventnet.management.mstransport.MSTransportServer\""
               + " ARGS=\"-p " + port + "\"/>\n";
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the system pick a free port, and the socket is closed so that the
        // service can bind that port.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    private static boolean accepts(int port) throws Exception {
        // Tries up to 200 times, 100 ms apart, which gives the child JVM about 20 seconds to start
        // listening.
        for (int i = 0; i < 200; i++) {
            try {
                new Socket("localhost", port).close();
                return true;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        return false;
    }
}
