/*
 * Reads service entries from conf/services.xml under the working directory and starts each named
 * service on its own thread. readConfFile fills parallel arrays of type, class name and optional
 * argument string. startTransportProviders then walks those arrays in order, splitting each
 * argument string into the shared words field before it creates a new Exruntime. The field is read
 * only inside the Exruntime constructor, so parseString must run before each thread is created.
 */
package com.adventnet.management;

import com.adventnet.management.util.ParseHolder;
import com.adventnet.management.util.XmlParseConfig;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ManagementServerService
{
    /**
     * Parallel arrays indexed by service position: serviceTypes holds TYPE values, serviceClasses
     * holds SERVICE values, and argsValue holds ARGS values.
     */
    private String[] serviceTypes = null;
    private String[] serviceClasses = null;
    private String[] argsValue = null;
    /**
     * Scratch tokens for the service being started; Exruntime's constructor copies the reference
     * before the next service overwrites it.
     */
    private String[] words = null;
    public ManagementServerService()
    {
        String configFile=new StringBuffer().append("conf").append(File.separator).append("services.xml").toString() ;
        readConfFile(configFile) ;
        startTransportProviders() ;
    }
    private void startTransportProviders()
    {
        for(int i =0 ; i < serviceClasses.length ;i++)
        {
            System.err.println(" Try to start service "+serviceTypes[i]) ;
            // Each service gets the words of its own ARGS, or null without one.
            words = null ;
            if(argsValue[i] != null)
                parseString(argsValue[i]) ;
            new Exruntime(this,serviceTypes[i],serviceClasses[i]) ;

        }
    }
    private void readConfFile(String fileSpec)
    {
        String[] keyWords={"service"} ;
        int i=0; 
        int j=0; 
        Hashtable hashTb=null;
        XmlParseConfig xmlParsecon=new XmlParseConfig(fileSpec,keyWords);
        Vector v=xmlParsecon.getKeyWordVector("service");


        // These arrays are one slot shorter than the "service" vector, whose first entry is the
        // root element. The counters i and j advance on their own as TYPE and SERVICE values
        // appear; ARGS goes to the slot of its own service, so one without ARGS keeps null.
        serviceTypes = new String[v.size()-1] ;
        serviceClasses = new String[v.size()-1] ;
        argsValue = new String[v.size()-1];
        for(int z=0; z < v.size(); z++)
        {
            hashTb=(Hashtable)v.elementAt(z);
            if(hashTb!=null)
            {
                Enumeration keys=hashTb.keys();
                while(keys.hasMoreElements())
                {
                    Object pName=keys.nextElement();
                    ParseHolder ph=(ParseHolder)hashTb.get(pName.toString());
                    if(ph!=null)
                    {   
                        if(ph.propertyName.equals("TYPE"))
                               serviceTypes[i++]=ph.propertyValue ;
                        else if(ph.propertyName.equals("SERVICE"))
                               serviceClasses[j++]=ph.propertyValue;
                        else if(ph.propertyName.equals("ARGS"))
                        {
                               argsValue[z-1]=ph.propertyValue;
                        }
                     } 
                }
             } 
        }
    }
    private void parseString(String cmdLn)
    {
        // Splits on the default whitespace delimiters; for example "-port 8000 -v" yields
        // {"-port","8000","-v"}, and a blank string yields an empty array rather than null.
        StringTokenizer tok = new StringTokenizer( cmdLn ) ;
        words = new String[tok.countTokens()] ;
        int i = 0 ;
        while( tok.hasMoreTokens() )
        {
            words[i] = tok.nextToken() ;
            i++ ;
        }
    }
    /**
     * One thread per service; it starts itself from its constructor, so creating it is enough.
     */
    public static class Exruntime extends Thread
    {
        String type ;
        String serviceClass ;
        String[] words ;
        public Exruntime(ManagementServerService parent,String type,String cls)
        {
            this.type=type ;
            serviceClass=cls ;
            // Taken before the thread starts, as the parent's words change for the next service.
            words=parent.words ;
            this.start() ;
        }
        public void run()
        {
            try{
                // The class is loaded by name and built with its no-argument constructor. An
                // object that is not a TransPortServer is created and then dropped. Any failure is
                // only printed, and it ends just this thread.
                Class cls=Class.forName(serviceClass);
                Object object=cls.newInstance();
                if(object instanceof TransPortServer)
                {
                    TransPortServer transServer=(TransPortServer)object;
                    transServer.parse(this.words);
                    transServer.start();
                }
               }
            catch(Exception e){
                System.err.println("Exception "+e);
               }
        }
    }

    /**
     * Command-line arguments are ignored; all configuration comes from the services file.
     */
    public static void main(String[] args)
    {
        new ManagementServerService() ;
    }
}
