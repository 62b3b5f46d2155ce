/*
 * Reads the conf that ships with the code while MS_ROOT_DIR is unset, and checks the single TELNET
 * provider and its default group. Port and the login and password prompts are checked by value;
 * shellPrompt, retries and timeout are checked only for presence.
 */
package com.adventnet.management;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

public class ProviderPropertyTest {

    @Test
    public void readsTheShippedConf() {
        // Clears any root left by another test, so the default location is used.
        System.clearProperty("MS_ROOT_DIR");
        ProviderProperty pp = new ProviderProperty(null);
        assertArrayEquals(new String[] {"TELNET"}, pp.getProviderTypes());
        assertArrayEquals(new String[] {"com.adventnet.management.telnet.TelnetProperty"},
                          pp.getProviderPropertyClassNames());
        assertArrayEquals(new String[] {"telnet.xml"}, pp.getDefaultPropertyFileNames());
        // getProperty looks up one attribute of a provider by the provider's type and the
        // attribute's name.
        assertEquals("com.adventnet.management.telnet.TelnetProperty", pp.getProperty("TELNET", "PROPERTY"));

        Hashtable defaults = pp.getDefaultProperties("TELNET", "default");
        assertEquals("default", defaults.get("GroupName"));
        assertEquals("23", defaults.get("port"));
        assertEquals("login:", defaults.get("loginPrompt"));
        assertEquals("Password:", defaults.get("passwordPrompt"));
        assertNotNull(defaults.get("shellPrompt"));
        assertNotNull(defaults.get("retries"));
        assertNotNull(defaults.get("timeout"));

        // An unknown provider gives an empty table, not null.
        assertTrue(pp.getDefaultProperties("NOSUCH", "default").isEmpty());
    }
}
