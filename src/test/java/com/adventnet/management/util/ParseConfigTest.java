/*
 * Checks ParseConfig's format rules and its two sources. A keyword matches its tag ignoring case,
 * a dollar sign in a value reads as a newline, and a param without an equals sign or a missing
 * file leaves the parser not inited. The applet constructor reads the named file from the code
 * base.
 */
package com.adventnet.management.util;

import static org.junit.Assert.*;

import com.adventnet.management.ProviderPropertyAppletTest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParseConfigTest {

    private static final String[] KEYS = {"screen"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * Returns a named value from the first screen entry, or throws NullPointerException if the
     * name is absent.
     */
    private static String value(ParseConfig pc, String name) {
        return ((ParseHolder)((Hashtable)pc.getKeyWordVector("screen").elementAt(0)).get(name)).propertyValue;
    }

    @Test
    public void rulesOfTheFormat() throws Exception {
        File plain = write("plain.cfg", "<SCREEN>\n<param name=\"price\" value=\"5$ each\" >\n</SCREEN>\n");
        ParseConfig pc = new ParseConfig(plain.getAbsolutePath(), KEYS);
        assertTrue(pc.isInited());
        // "5$ each" reads as "5", a newline, then " each".
        assertEquals("5\n each", value(pc, "price"));
        // A keyword not given to the constructor returns null, not an empty Vector.
        assertNull(pc.getKeyWordVector("bean"));

        // The missing equals sign after name must make the whole parse fail.
        File noEquals = write("bad.cfg", "<screen>\n<param name \"price\" >\n</screen>\n");
        assertFalse(new ParseConfig(noEquals.getAbsolutePath(), KEYS).isInited());
        assertFalse(new ParseConfig(new File(tmp.getRoot(), "missing.cfg").getAbsolutePath(), KEYS).isInited());
    }

    @Test
    public void readsFromAppletCodeBase() throws Exception {
        write("saved.cfg", "<screen>\n<param name=\"name\" value=\"Main\" >\n</screen>\n");
        // The file name is resolved against the applet's code base, which is the temporary folder.
        ParseConfig pc = new ParseConfig(ProviderPropertyAppletTest.appletAt(tmp.getRoot().toURI().toURL()),
                                         "saved.cfg", KEYS);
        assertTrue(pc.isInited());
        assertEquals("Main", value(pc, "name"));
    }
}
