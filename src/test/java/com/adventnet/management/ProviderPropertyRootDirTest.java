/*
 * Builds a conf directory in a temporary folder, points MS_ROOT_DIR at it and checks what
 * ProviderProperty reads. It reads one array per PROVIDER attribute, in file order, with null
 * where an element lacks that attribute, plus a table of default properties for each provider and
 * group name. writeConf is shared with ProviderPropertyAppletTest. The @After method clears the
 * system property so that later tests in the same JVM do not see this folder.
 */
package com.adventnet.management;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProviderPropertyRootDirTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes conf/ with two providers, a default file with two groups and group file lab.xml. */
    static void writeConf(File dir) throws IOException {
        // mkdirs also creates dir if needed, and does nothing if conf already exists.
        File conf = new File(dir, "conf");
        conf.mkdirs();
        write(new File(conf, "provider.xml"), "<PROVIDERS>\n"
              + "<PROVIDER TYPE=\"SNMP\" PROVIDER=\"a.SnmpProvider\" PROPERTY=\"a.SnmpProperty\""
              + " EVENT=\"a.SnmpEvent\" EVENT_FILTER=\"a.SnmpFilter\" DefaultPropertyFile=\"snmp.xml\"/>\n"
              + "<PROVIDER TYPE=\"TL1\" PROPERTY=\"a.Tl1Property\"/>\n"
              + "</PROVIDERS>\n");
        // The default group comes second, so the test checks that getDefaultProperties picks the
        // group by GroupName rather than taking the first one.
        write(new File(conf, "snmp.xml"), "<SNMP>\n"
              + "<PROPERTIES GroupName=\"other\" community=\"private\"/>\n"
              + "<PROPERTIES GroupName=\"default\" community=\"public\"/>\n"
              + "</SNMP>\n");
        // No PROVIDER names lab.xml; asking SNMP for group lab must still return this file's
        // PROPERTIES, which has no GroupName.
        write(new File(conf, "lab.xml"), "<LAB>\n<PROPERTIES community=\"lab\"/>\n</LAB>\n");
    }

    private static void write(File f, String text) throws IOException {
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @After
    public void clearRoot() {
        // System properties are shared across the JVM; without this, the next test would inherit
        // this folder.
        System.clearProperty("MS_ROOT_DIR");
    }

    @Test
    public void readsConfUnderRootDir() throws Exception {
        writeConf(tmp.getRoot());
        System.setProperty("MS_ROOT_DIR", tmp.getRoot().getAbsolutePath());
        // With no applet, the conf files are taken from under MS_ROOT_DIR.
        ProviderProperty pp = new ProviderProperty(null);

        assertArrayEquals(new String[] {"SNMP", "TL1"}, pp.getProviderTypes());
        assertArrayEquals(new String[] {"a.SnmpProvider", null}, pp.getProviderClassNames());
        assertArrayEquals(new String[] {"a.SnmpProperty", "a.Tl1Property"}, pp.getProviderPropertyClassNames());
        assertArrayEquals(new String[] {"a.SnmpEvent", null}, pp.getProviderEventClassNames());
        assertArrayEquals(new String[] {"a.SnmpFilter", null}, pp.getProviderFilterClassNames());
        assertArrayEquals(new String[] {"snmp.xml", null}, pp.getDefaultPropertyFileNames());

        assertEquals("public", pp.getDefaultProperties("SNMP", "default").get("community"));
        Hashtable lab = pp.getDefaultProperties("SNMP", "lab");
        assertNotNull("conf/lab.xml not read", lab);
        assertEquals("lab", lab.get("community"));
        // Expected to be the absolute conf path plus a trailing platform separator.
        assertEquals(new File(tmp.getRoot(), "conf").getAbsolutePath() + File.separator, pp.msConfDirName());
    }

    @Test
    public void noProviderFileGivesEmptyArrays() {
        // The folder has no conf directory; the getters must then return empty arrays, not null.
        System.setProperty("MS_ROOT_DIR", tmp.getRoot().getAbsolutePath());
        ProviderProperty pp = new ProviderProperty(null);
        assertEquals(0, pp.getProviderTypes().length);
        assertEquals(0, pp.getProviderClassNames().length);
        assertEquals(0, pp.getDefaultPropertyFileNames().length);
    }
}
