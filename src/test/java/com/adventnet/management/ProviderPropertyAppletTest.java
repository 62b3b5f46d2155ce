/*
 * Checks that ProviderProperty, when given an applet, reads its conf files from the applet's code
 * base URL instead of from a root directory. appletAt builds an Applet whose stub returns one URL
 * for both bases and null for every parameter. ParseConfigTest reuses appletAt for the same
 * purpose.
 */
package com.adventnet.management;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProviderPropertyAppletTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An applet whose code and document base is the given URL, with no parameters. */
    public static Applet appletAt(final URL base) {
        // new Applet() refuses to run headless; each test class has its own JVM
        System.setProperty("java.awt.headless", "false");
        Applet applet = new Applet();
        // Applet answers getCodeBase, getDocumentBase and getParameter through this stub.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        return applet;
    }

    @Test
    public void readsConfFromCodeBase() throws Exception {
        ProviderPropertyRootDirTest.writeConf(tmp.getRoot());
        // File.toURI gives the existing temporary folder a URL ending in a slash, so
        // conf/provider.xml is found under it.
        ProviderProperty pp = new ProviderProperty(appletAt(tmp.getRoot().toURI().toURL()));
        assertArrayEquals(new String[] {"SNMP", "TL1"}, pp.getProviderTypes());
        // TL1 has no EVENT attribute, so its entry is null.
        assertArrayEquals(new String[] {"a.SnmpEvent", null}, pp.getProviderEventClassNames());
        assertEquals("public", pp.getDefaultProperties("SNMP", "default").get("community"));
    }
}
