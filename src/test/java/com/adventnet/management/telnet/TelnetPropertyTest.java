/*
 * Tests TelnetProperty in three ways: loading the shipped TELNET defaults through setProperties,
 * duplicating every setting with copy, and reading settings back with getProperties. setProperties
 * removes the connection keys it applies from the table it is given, leaves timeout and retries in
 * place, and throws NumberFormatException for a timeout that is not a number. getProperties
 * includes the command list, and reports localhost and port 23 when the host or port is null.
 */
package com.adventnet.management.telnet;

import static org.junit.Assert.*;

import com.adventnet.management.ProviderProperty;

import java.util.Hashtable;

import org.junit.Test;

public class TelnetPropertyTest {

    @Test
    public void takesTheShippedDefaults() {
        System.clearProperty("MS_ROOT_DIR");
        // The shipped defaults supply port 23 and the login and password prompts checked below.
        Hashtable defaults = new ProviderProperty(null).getDefaultProperties("TELNET", "default");
        TelnetProperty tp = new TelnetProperty();
        // setProperties changes the table passed in, so the asserts further down inspect that
        // table after the call.
        tp.setProperties(defaults);
        assertEquals("23", tp.getTargetPort());
        assertEquals("login:", tp.getLoginPrompt());
        assertEquals("Password:", tp.getPasswordPrompt());
        assertEquals("$", tp.getShellPrompt());
        // Timeout and retries are compared with the parsed table values, so the test holds
        // whatever numbers the shipped file contains.
        assertEquals(Integer.parseInt((String)defaults.get("timeout")), tp.getTimeout());
        assertEquals(Integer.parseInt((String)defaults.get("retries")), tp.getRetries());
        // the connection keys are taken out, retries and timeout stay
        assertNull(defaults.get("port"));
        assertNull(defaults.get("loginPrompt"));
        assertNull(defaults.get("shellPrompt"));
        assertNotNull(defaults.get("retries"));
        assertNotNull(defaults.get("timeout"));

        Hashtable bad = new Hashtable();
        // The table holds only timeout, so the call must throw instead of skipping the bad value.
        bad.put("timeout", "soon");
        try {
            tp.setProperties(bad);
            fail("timeout 'soon' accepted");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void copyCarriesEverySetting() {
        // Every setter, both TelnetProperty's own and the shared Property ones, gets a distinct
        // value, so any field that copy misses shows up as a failed assert.
        TelnetProperty a = new TelnetProperty();
        a.setTargetHost("h1");
        a.setTargetPort("2323");
        a.setLoginName("admin");
        a.setLoginPrompt("login:");
        a.setPassword("secret");
        a.setPasswordPrompt("Password:");
        a.setShellPrompt("#");
        a.setCommandList(new String[] {"ls", "pwd"});
        a.setPromptList(new String[] {"#", ">"});
        a.setTimeout(7);
        a.setRetries(3);
        a.setPollInterval(60);
        a.setWriteTypes(new String[] {"string"});
        a.setWriteValues(new String[] {"x"});
        a.setOperationType("GET");
        a.setResultType("TEXT");
        a.setMethodDetail("run", 1, new String[] {"java.lang.String"}, new Object[] {"arg"});

        TelnetProperty b = new TelnetProperty();
        b.copy(a);
        assertEquals("h1", b.getTargetHost());
        assertEquals("2323", b.getTargetPort());
        assertEquals("admin", b.getLoginName());
        assertEquals("login:", b.getLoginPrompt());
        assertEquals("secret", b.getPassword());
        assertEquals("Password:", b.getPasswordPrompt());
        assertEquals("#", b.getShellPrompt());
        assertArrayEquals(new String[] {"ls", "pwd"}, b.getCommandList());
        assertArrayEquals(new String[] {"#", ">"}, b.getPromptList());
        assertEquals(7, b.getTimeout());
        assertEquals(3, b.getRetries());
        assertEquals(60, b.getPollInterval());
        assertArrayEquals(new String[] {"string"}, b.getWriteTypes());
        assertArrayEquals(new String[] {"x"}, b.getWriteValues());
        assertEquals("GET", b.getOperationType());
        assertEquals("TEXT", b.getResultType());
        assertEquals("run", b.getMethodName());
        assertEquals(1, b.getMethodResultParameterIndex());
        assertArrayEquals(new String[] {"java.lang.String"}, b.getMethodParameterClassNames());
        assertArrayEquals(new Object[] {"arg"}, b.getMethodParameterValues());
    }

    @Test
    public void getPropertiesUsesItsKeys() {
        TelnetProperty tp = new TelnetProperty();
        tp.setTargetHost("h1");
        tp.setLoginName("admin");
        // Setting a single command also yields a one-element CommandList.
        tp.setCommand("ls");
        Hashtable ht = tp.getProperties();
        assertEquals("h1", ht.get("TargetHost"));
        // TargetPort was never set, yet it reads as 23.
        assertEquals("23", ht.get("TargetPort"));
        assertEquals("admin", ht.get("LoginName"));
        assertEquals("ls", ht.get("Command"));
        assertArrayEquals(new String[] {"ls"}, (String[])ht.get("CommandList"));

        // With host and port set to null, getProperties reports its defaults instead of null.
        tp.setTargetHost(null);
        tp.setTargetPort(null);
        ht = tp.getProperties();
        assertEquals("localhost", ht.get("TargetHost"));
        assertEquals("23", ht.get("TargetPort"));
    }
}
