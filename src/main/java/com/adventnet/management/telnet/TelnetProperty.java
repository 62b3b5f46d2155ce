/*
 * Holds the settings for one telnet session (target host and port, login and password prompts and
 * credentials, shell prompt and the commands to send) on top of the generic Property fields such
 * as timeout and retries. Values arrive through setters, through copy from another instance, or
 * through setProperties, which reads lower-case keys like "host" and removes them from the
 * caller's table. getProperties goes the other way, publishing the values under different keys
 * such as "TargetHost" in one Hashtable kept by the instance. The port is kept as text, defaulting
 * to "23".
 */
package com.adventnet.management.telnet;

import com.adventnet.management.Property;

import java.io.Serializable;
import java.util.Hashtable;

public class TelnetProperty extends Property implements Serializable {

    private String loginName = "";
    private String loginPrompt = "";
    private String password = "";
    private String passwordPrompt = "";
    private String shellPrompt = "";
    private String targetHost = "";
    private String[] commandList = null;
    private String[] promptList = null;
    private boolean partialset = false;
    private String port = "23";
    private Hashtable tableList = null;
    /**
     * Created once in the constructor and refilled by getProperties, so every call hands back the
     * same table.
     */
    private Hashtable property;

    public TelnetProperty(){
        setPropertyType("TELNET");
        property = new Hashtable();
    }

    public void setTargetHost(String s) {
      targetHost = s;
    }

    public String getTargetHost() {
      return targetHost;
    }

    public void setCommandList(String[] commandList) {
        this.commandList = commandList;
    }

    public String[] getCommandList() {
        return commandList;
    }

    public void setPromptList(String[] promptList) {
        this.promptList = promptList;
    }

    public String[] getPromptList() {
        return promptList;
    }
 
    /**
     * Replaces any existing list with a one-element array, so earlier commands are discarded.
     */
    public void setCommand(String command){
        commandList=new String[1];
        commandList[0]=command;
    }   

    /**
     * Returns only the first command; null when the list is unset or empty.
     */
    public String getCommand(){
        if(commandList!=null && commandList.length>0)
            return commandList[0];
        else
            return null;
    }           

    public void setTargetPort(String port){
        this.port=port;
    }

    public String getTargetPort(){
        return port;
    }

    public void setPassword(String passwd) {
        password = passwd;
    }

    public String getPassword() {
        return password;
    }
    public void setLoginName(String name) {
        loginName = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPrompt() {
        return loginPrompt;
    }

    public void setLoginPrompt(String loginPrompt) {
        this.loginPrompt = loginPrompt;
    }

    public String getPasswordPrompt() {
        return passwordPrompt;
    }
	   
    public void setPasswordPrompt(String pp) {
        this.passwordPrompt = pp;
    }

    public String getShellPrompt() {
        return shellPrompt;
    }
        	
    public void setShellPrompt(String sp) {
        this.shellPrompt = sp;
    }


    /**
     * The argument must be a TelnetProperty or the cast throws ClassCastException. The command and
     * prompt arrays are assigned by reference, so both objects then share them; the property table
     * is not copied.
     */
    public void copy(Property p){
        TelnetProperty tp = (TelnetProperty)p;
        setTargetHost(tp.getTargetHost());
        setTargetPort(tp.getTargetPort());
        setLoginName(tp.getLoginName());
        setLoginPrompt(tp.getLoginPrompt());
        setPassword(tp.getPassword());
        setPasswordPrompt(tp.getPasswordPrompt());
        setShellPrompt(tp.getShellPrompt());
        setCommandList(tp.getCommandList());
        setPromptList(tp.getPromptList());
        setTimeout(p.getTimeout());
        setRetries(p.getRetries());
        setPollInterval(p.getPollInterval());
        setWriteTypes(p.getWriteTypes());
        setWriteValues(p.getWriteValues());
        setOperationType(p.getOperationType());
        setResultType(p.getResultType());
        // Method name, result index, parameter class names and values go through the single
        // setMethodDetail setter together.
        setMethodDetail(p.getMethodName(),p.getMethodResultParameterIndex(),p.getMethodParameterClassNames(),p.getMethodParameterValues());
    }

    public void setProperties(Hashtable ht){
        if(ht != null) {
            String value = null;

            // Connection keys are removed from the caller's table as they are read, so whatever
            // remains afterwards is what this method did not consume.
            value = (String)ht.remove("host");
            if(value != null)
                setTargetHost(value);
            
             value = (String)ht.remove("port");
            if(value != null) 
                 setTargetPort(value);
            
             value = (String)ht.remove("loginPrompt");
            if(value != null)
                 loginPrompt = value;
            
             value = (String)ht.remove("loginName");         
            if(value != null) 
                 loginName = value;

            value = (String)ht.remove("password");
            if(value !=null)
                 password = value;

            value = (String)ht.remove("passwordPrompt");
            if(value != null)
                 passwordPrompt = value;

            value = (String)ht.remove("shellPrompt");
            if(value != null)
                 shellPrompt = value;

            // retries and timeout are read with get, not remove, so they stay in the caller's
            // table; a non-numeric value throws NumberFormatException.
            value = (String)ht.get("retries");
            if(value != null)
                setRetries(Integer.parseInt(value));
            
            value = (String)ht.get("timeout");
            if(value != null)
                setTimeout(Integer.parseInt(value));
        }
    }

    public Hashtable getProperties(){
        String value = getTargetHost();
        // Empty strings pass through unchanged; only null falls back to "localhost" or "23".
        if(value == null)
            value = "localhost";
        property.put("TargetHost", value);
        value = getTargetPort();
        if(value == null)
            value = "23";
        property.put("TargetPort", value);
          
        // Command repeats the first element of CommandList.
        property.put("Command", getCommand());
        property.put("CommandList", getCommandList());
        property.put("LoginName", getLoginName());
        property.put("LoginPrompt", getLoginPrompt());
        property.put("Password", getPassword());
        property.put("PasswordPrompt", getPasswordPrompt());
          
        return property;
    }
    
    /**
     * Returns null: no combined, event or session key is built for telnet properties.
     */
    public String getCombinedPropKey() {
	return null;
    }
    
    public String getEventKey() {
	return null;
    }

    public String getSessionKey() {
	return null;
    }

}
