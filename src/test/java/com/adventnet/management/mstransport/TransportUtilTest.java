/*
 * Checks the failure rules of TransportUtil's port page. readPort returns -1 for a page that lacks
 * the entry it looks for, and throws TransportException when the page cannot be opened.
 * writePortToHtml throws IOException when the named folder under the transport home does not
 * exist.
 */
package com.adventnet.management.mstransport;

import static org.junit.Assert.*;

import com.adventnet.management.transport.TransportException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransportUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readPortRules() throws Exception {
        File page = tmp.newFile("agent.html");
        FileWriter w = new FileWriter(page);
        w.write("<HTML>\nother: 99\n</HTML>");
        w.close();
        // The page exists but has only an unrelated entry, so the result is -1 rather than an
        // exception.
        assertEquals(-1, TransportUtil.readPort(page.toURI().toURL(), "agent.html"));
        try {
            TransportUtil.readPort(new File(tmp.getRoot(), "missing.html").toURI().toURL(), "missing.html");
            fail("missing page read");
        } catch (TransportException expected) {
        }
    }

    @Test
    public void writePortNeedsItsFolder() throws Exception {
        // The home ends with a separator, and no nofolder directory is created under it.
        TransportUtil.setTransportHome(tmp.getRoot().getAbsolutePath() + File.separator);
        try {
            TransportUtil.writePortToHtml(8080, "nofolder", "agent.html");
            fail("written without its folder");
        } catch (IOException expected) {
        }
    }
}
