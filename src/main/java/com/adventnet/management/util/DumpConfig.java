/*
 * Serialises screen properties plus bean and connection tables into a tagged text file. The
 * constructor stores its inputs and then either runs save on a new thread or calls it directly, so
 * in background mode it returns before the file exists. dump builds the whole text in memory
 * first; each block's entries are ParseHolder name/value pairs written as param lines by
 * dumpParseHolder.
 */
package com.adventnet.management.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DumpConfig implements Runnable {

    /**
     * Written as the attribute value in place of the real text, then again quoted to open the
     * block and with a leading "/" to close it.
     */
    private static String multiLine = "__MULTILINE__";
    private String fileNameAbsPath;
    private Hashtable screenProps;
    private Vector beansHt;
    private Vector connectionHt;
    private String[] tagStr;

    public DumpConfig(Hashtable screenProps,
		      Vector beansHt,
		      Vector connectionHt,
		      String fileNameAbsPath,
		      String[] tagStr,
		      boolean background){
	this .fileNameAbsPath = fileNameAbsPath;
	this.tagStr = tagStr;
	this.screenProps=screenProps;
	this.beansHt =beansHt;
	this.connectionHt = connectionHt;
	if(background){
	    new Thread(this).start();
	} 
	else {
	    run(); 
	}
    }

    public void run(){
        save(fileNameAbsPath);
    }

    private void save(String file){
  	File dumpfile = null;
	DataOutputStream ds = null;
	StringBuffer dumpDataSB  = new StringBuffer();
	// The extra newline makes the file end with an empty line.
	dumpDataSB.append(dump() +"\n");
	dumpfile = new File(file);
	try{
	    // Replaces any existing file. Write failures are only printed to stderr and never thrown.
	    // The text is written in the default charset, which ParseConfig reads it back with.
	    ds  = new DataOutputStream(new FileOutputStream(dumpfile));
	    ds.write(dumpDataSB.toString().getBytes());
	    ds.close();
	}
	catch(IOException e){
	    System.err.println(" Problem in opening the file :"+file  +e);
	    if(ds != null){
		try{ds.close();}catch(IOException ce){}
	    }
	}
    }
        
     
    private String dump(){
	StringBuffer beanStr = new StringBuffer ();
	
	// The version header tells ParseConfig to read __MULTILINE__ blocks and keep '$'.
	beanStr.append("version=1.0\n");
	// tagStr[0] wraps the screen properties, tagStr[1] each bean table and tagStr[2] each
	// connection table; screenProps must be non-null.
	beanStr.append("<"+tagStr[0]+">"+"\n");
        // Entries come out in Hashtable enumeration order, not insertion order.
        Enumeration elements = screenProps.elements();
	while(elements.hasMoreElements()){
	    ParseHolder ph = (ParseHolder)elements.nextElement(); 
            dumpParseHolder(ph,beanStr); 
        }//while

	beanStr.append("</"+tagStr[0]+">"+"\n");
	 
	if(beansHt!=null){
            dumpHtVector(beanStr,beansHt,tagStr[1]);
	}//if(beansHt
	
	
	if(connectionHt!=null){
	    elements = connectionHt.elements();
	    while(elements.hasMoreElements()){
		// connectionHt holds Vectors of tables, one group per element, and every table in every
		// group is written with the same tag.
		Vector currBeansHt = (Vector)elements.nextElement();
		dumpHtVector(beanStr,currBeansHt,tagStr[2]);
	    }
        }//if(connectionHt
	return beanStr.toString();
    }
   

    private void dumpHtVector(StringBuffer beanStr,Vector beansHt,String nameStr) {
	Enumeration elements;
	Enumeration eleBH = beansHt.elements();
        while(eleBH.hasMoreElements()){
	    beanStr.append("<"+nameStr+">"+"\n");
	    Hashtable currBeanHt = (Hashtable)eleBH.nextElement();
	    //append the BeanHt values
	    elements = currBeanHt.elements();
	    while(elements.hasMoreElements()){
		ParseHolder ph = (ParseHolder)elements.nextElement(); 
		dumpParseHolder(ph,beanStr); 
	    }//while
	    beanStr.append("</"+nameStr+">"+"\n");
        }//while
    }


    public void dumpParseHolder(ParseHolder ph,StringBuffer beanStr ){
	String value=ph.propertyValue;
	String key = ph.propertyName; 
	// propertyValue must be non-null.
	int index = value.indexOf("\n");
	if(index !=-1){
	    // multi-line values are written one quoted line at a time between __MULTILINE__ markers
	    String tempStr = "";
	    String returnStr = "";
	    beanStr.append("<param name=\""+key+"\" value=\""+multiLine+"\" >\n");
	    beanStr.append("\""+multiLine+"\""+"\n");
	    // For "a\nb" this emits "a" then "b" as quoted lines; a trailing newline produces a final
	    // empty quoted line, and '\r' stays in the text.
	    for(int i  = 0;i <value.length();i++){
		tempStr = value.substring(i,i+1);
		if(tempStr.equals("\n")) {
		    beanStr.append("\""+returnStr+"\""+"\n");
		    returnStr = "";
		} else {
		    returnStr+=tempStr;}
	    }//for    
	    beanStr.append("\""+returnStr+"\""+"\n");
	    beanStr.append("\""+"/"+multiLine+"\""+"\n");
	} else {
	    beanStr.append("<param name=\""+key+"\" value=\""+value+"\" >\n");
	}
   }
}//class
