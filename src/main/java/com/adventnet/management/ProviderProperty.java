/*
 * Loads provider definitions from provider.xml and the default property files those providers
 * name, then answers lookups on them. The constructor does the loading. It locates the provider
 * file from MS_ROOT_DIR, which is a system property or, when an applet is given, an applet
 * parameter. It fills parallel per-provider arrays through loadProviderClasses and stores each
 * provider's parsed property groups by type. getProperty reads raw provider attributes and
 * getDefaultProperties returns a provider's "default" group. Any other group name is read on first
 * request from its own XML file beside provider.xml and cached.
 */
package com.adventnet.management;

import com.adventnet.management.util.ParseHolder;
import com.adventnet.management.util.XmlParseConfig;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProviderProperty
{
    /**
     * When null, files are read from the local file system; otherwise they are fetched as URLs
     * relative to the applet.
     */
    private Applet applet= null;
    /**
     * Path of provider.xml; loadGroupProperties and msConfDirName also take their directory from
     * it.
     */
    private String PROVIDER_CONFIG_FILE = null ;
    private String[] keyWords={"provider"};
    private String PROPERTY_CONFIG_FILE =""  ;
    private String[] keyWordsdefprp ={"properties"} ;
    /**
     * Parallel arrays indexed by a provider's position in the parsed vector; a slot stays null
     * when that element lacks the attribute.
     */
    private String[] providerTypes = null;
    private String[] providerClasses = null;
    private String[] providerPropertyClasses = null;
    private String[] providerEventClasses = null;
    private String[] providerFilterClasses = null;
    
    private String[] defPropertyFileNames = null;
    /**
     * Result of the latest default-group lookup; getDefaultProperties replaces it with a new map
     * before loadProperties fills it, so a map returned earlier is not changed later.
     */
    private Hashtable defPropertyHash = null;
    
    /**
     * Maps a provider type to the Vector of property-group tables parsed from its default property
     * file.
     */
    private Hashtable typeAndgrpPropHash = null;
    /**
     * Cache from group name to a name-to-value map for groups read by loadGroupProperties.
     */
    private Hashtable msGroupHash = null;
    /**
     * Maps a provider type to the whole attribute table of its provider element;
     * loadProviderClasses fills it and getProperty reads it.
     */
    private Hashtable protocolInfoHt = new Hashtable()  ;

    void setProviderTypes( String[] dsps)
    {
        this.providerTypes = dsps;
    }

    public String[] getProviderTypes()
    {
        return this.providerTypes;
    }

    public String[] getProviderClassNames()
    {
        return this.providerClasses;
    }

    public String[] getProviderPropertyClassNames()
    {
        return this.providerPropertyClasses;
    }
    public Hashtable getProtocolInfoHt(){
    	return protocolInfoHt;
    }
    public String[] getProviderEventClassNames()
    {
        return this.providerEventClasses;
    }

    public String[] getProviderFilterClassNames()
    {
        return this.providerFilterClasses;
    }
    public String[] getDefaultPropertyFileNames()
    {
        return this.defPropertyFileNames;
    }

    /**
     * cls is a provider type and key an attribute name of its provider element; null comes back
     * when either is unknown.
     */
    public String getProperty(String cls, String key)
    {
        Hashtable hashTb=(Hashtable)protocolInfoHt.get(cls);
        if(hashTb!=null)
        {
            ParseHolder ph=(ParseHolder)hashTb.get(key);
            if(ph!=null)
                return ph.propertyValue;
        }
        return null;
    }
    /**
     * grpName must not be null, as equals is called on it. For "default", the type's group list is
     * searched for a table whose GroupName is "default", and that table is flattened into a new
     * map. A type with no group list gives an empty map, and a list without such a group gives
     * null.
     */
    public Hashtable getDefaultProperties(String providerType, String grpName)
    {
        if(!grpName.equals("default"))
        {
            return loadGroupProperties(grpName) ; 
        }
        else
        {
            Hashtable hashTb;
            defPropertyHash = new Hashtable();
            hashTb = null;
            if(typeAndgrpPropHash != null)
            {
                Vector defPrps = (Vector)typeAndgrpPropHash.get(providerType);
                if(defPrps!=null)
                {
                    for(int i=0;i<defPrps.size();i++)
                    {
                        hashTb=(Hashtable)defPrps.elementAt(i);
                        if(hashTb!=null)
                        {
                            ParseHolder ph=(ParseHolder)hashTb.get("GroupName");
                            if(ph!=null && ph.propertyValue.equals(grpName))
                            {
                                defPropertyHash = loadProperties(hashTb);
                                return defPropertyHash;
                            }
                        }
                    }
                }
                else
                {
                    return new Hashtable();
                }
            }
            else
            {
                return null;
            }   
        }
        return null;
    }
    /**
     * A result is cached only when the file holds a second properties entry. A missing file, a
     * parser that did not initialise, a short vector or any exception gives null and caches
     * nothing, so the file is tried again on the next call.
     */
    public Hashtable loadGroupProperties(String grpName)
    {
        if(msGroupHash.get(grpName) != null)
        {
            return (Hashtable)msGroupHash.get(grpName) ;
        }
        else
        {
            try{
                // The directory is everything up to and including the last separator. For
                // example, "conf/provider.xml" gives "conf/", so group "snmp" is read from
                // "conf/snmp.xml".
                int index=PROVIDER_CONFIG_FILE.lastIndexOf(File.separator) ;
                String dirPath = PROVIDER_CONFIG_FILE.substring(0,index+1) ;
                String protocolGroupFileName = dirPath+grpName+".xml";
                Hashtable hashTb=null;
                Hashtable groupHash=null;
                File defPrpFile = new File(protocolGroupFileName);
                if(defPrpFile.exists())
                {
                    XmlParseConfig groupParser=new XmlParseConfig(defPrpFile.getAbsolutePath(),keyWordsdefprp);
                    if(!groupParser.isInited())
                        return null;
                    Vector groupPrps=groupParser.getKeyWordVector(keyWordsdefprp[0]);
                    if(groupPrps==null)
                        return null;
                    // Only the second entry of the properties vector is used, and its ParseHolders
                    // become plain name-to-value strings.
                    if(groupPrps.size()>1)
                        hashTb=(Hashtable)groupPrps.elementAt(1);
                    if(hashTb!=null)
                    {
                        groupHash = new Hashtable();
                        Enumeration e= hashTb.elements();
                        while(e.hasMoreElements())
                        {
                            ParseHolder ph=(ParseHolder)e.nextElement();
                            String key = ph.propertyName;
                            String value = ph.propertyValue;
                            groupHash.put(key,value);
                        } 
                        msGroupHash.put(grpName,groupHash);
                    }
                    return groupHash;
                }
                else
                    return null;
            }
            catch(Exception e){
                return null;
            }
        }
    }
    /**
     * Uses the same directory rule as loadGroupProperties; a path without a separator gives
     * lastIndexOf -1 and so an empty string.
     */
    public String msConfDirName()
    {
        try{
            int index=PROVIDER_CONFIG_FILE.lastIndexOf(File.separator) ;
            String dirPath = PROVIDER_CONFIG_FILE.substring(0,index+1) ;
            return dirPath;
        }
        catch(Exception e){
                return null;
        }
    }
    /**
     * With MS_ROOT_DIR set, provider.xml is looked for in conf under that root; otherwise the path
     * is relative, "conf" plus separator plus "provider.xml".
     */
    public ProviderProperty(Applet m_applet)
    {
        typeAndgrpPropHash = new Hashtable(); 
        applet = m_applet;
        msGroupHash = new Hashtable();
        if(applet == null)
        {
            if(System.getProperty("MS_ROOT_DIR") != null)
                PROVIDER_CONFIG_FILE=System.getProperty("MS_ROOT_DIR") + 
                                     File.separator + "conf" +
                                     File.separator +   "provider.xml";
            else
                PROVIDER_CONFIG_FILE = "conf" + 
                                       File.separator +
                                       "provider.xml" ;
        }
        else
        {
            if(applet.getParameter("MS_ROOT_DIR") != null)
                PROVIDER_CONFIG_FILE= applet.getParameter("MS_ROOT_DIR") + 
                                      File.separator + "conf" +
                                      File.separator +   "provider.xml";
            else
                PROVIDER_CONFIG_FILE = "conf" + 
                                       File.separator +
                                       "provider.xml" ;
        }
        String str =null; 
        try 
        {   
            Vector v=null;
            File file=null; 
            if(applet == null)
            {
                file=new File(PROVIDER_CONFIG_FILE);
                // Without an applet, a missing provider.xml leaves each array zero-length and no
                // groups loaded. In the applet case, the early returns below leave the arrays
                // null.
                if(!file.exists()){
                    providerTypes = new String[0];
                    providerClasses = new String[0];
                    providerPropertyClasses = new String[0];
                    providerEventClasses = new String[0];
                    providerFilterClasses = new String[0];
                    defPropertyFileNames = new String[0];
                    defPropertyHash = new Hashtable();
                    return;
                }
            }

            if(applet != null || file.exists())
            {
                XmlParseConfig xmlParsecon=null; 
                if(applet==null) 
                    xmlParsecon=new XmlParseConfig(file.getAbsolutePath(),keyWords) ;  
                else 
                { 
                    URL url = null;
                    boolean hasValidFile= false;  
                    try
                    { 
                        // URLs need forward slashes, so backslashes are replaced first. The file
                        // is tried relative to the code base, and opening then closing the stream
                        // checks that it is reachable.
                        PROVIDER_CONFIG_FILE=(PROVIDER_CONFIG_FILE.replace('\\','/')) ;
                        url = new URL(applet.getCodeBase().toString()+PROVIDER_CONFIG_FILE);
                        url.openStream().close();
                        hasValidFile = true;
                    }catch(Exception e){ }
                    // Fallback is the same path from the root of the document base's host. Its
                    // failure is ignored, so url is null here only if neither URL could be built,
                    // and a built but unreachable URL still goes to the parser.
                    if((url == null)||(!hasValidFile))
                    {
                        try
                        {
                            String protocol = applet.getDocumentBase().getProtocol();
                            String host = applet.getDocumentBase().getHost();
                            int port = applet.getDocumentBase().getPort();
                            String filePath = "/"+PROVIDER_CONFIG_FILE;
                            url = new URL(protocol,host,port,filePath);
                            url.openStream().close();
                        }
                        catch(Exception e) {}
                    }
                    if(url == null)
                        return;
                    xmlParsecon =new XmlParseConfig(url,keyWords) ;  
                }  
         
                if(!xmlParsecon.isInited())
                      return;
                v=xmlParsecon.getKeyWordVector(keyWords[0]);
                // Drops the first entry when there are others, so index z walks the remaining
                // entries, one provider element each.
                if(v.size()>1)
                    v.removeElementAt(0);
                providerTypes = new String[v.size()];
                providerClasses = new String[v.size()];
                providerPropertyClasses = new String[v.size()];
                providerEventClasses = new String[v.size()];
                providerFilterClasses = new String[v.size()];
                defPropertyFileNames = new String[v.size()];
                Hashtable hashTb=null;
                for(int z=0; z < v.size(); z++)
                {
                    hashTb=(Hashtable)v.elementAt(z) ;
                    if(hashTb!=null)
                        loadProviderClasses(hashTb,z);
                }
            }
            // For each provider, the same root rule builds its property-file path, and the parsed
            // groups are stored under that provider's type; a local file that does not exist is
            // skipped.
            for(int q=0; q<defPropertyFileNames.length; q++)
            {
                 str="" ;
                 if(applet == null)
                 {
                     if(System.getProperty("MS_ROOT_DIR") != null)
                     {
                         str=System.getProperty("MS_ROOT_DIR") + 
                             File.separator + "conf" +
                             File.separator +   defPropertyFileNames[q] ;
                         PROPERTY_CONFIG_FILE = str;
                     }
                     else
                     {
                         str="conf" + 
                             File.separator +
                             defPropertyFileNames[q] ;
                         PROPERTY_CONFIG_FILE = str ;
                     }
                 }
                 else
                 {
                     if(applet.getParameter("MS_ROOT_DIR") != null)
                     {
                         str=applet.getParameter("MS_ROOT_DIR") + 
                         File.separator + "conf" +
                         File.separator +   defPropertyFileNames[q] ;
                         PROPERTY_CONFIG_FILE=str;
                     }
                     else
                     {
                         str="conf" + 
                         File.separator +
                         defPropertyFileNames[q] ;
                         PROPERTY_CONFIG_FILE=str ;
                     }
                 }
                 XmlParseConfig xmlParsecon=null;
                 file=null;
                 if(applet==null) file=new File(str);
                 if(applet == null && !file.exists())
                     continue;
                 else
                 {
                     if(applet == null)
                     {
                         xmlParsecon=new XmlParseConfig(file.getAbsolutePath(),keyWordsdefprp);
                     }
                     else
                     { 
                         URL url = null; 
                         boolean hasValidFile = false; 
                         try 
                         { 
                             PROPERTY_CONFIG_FILE=(PROPERTY_CONFIG_FILE.replace('\\','/')) ;
                             url = new URL(applet.getCodeBase().toString()+PROPERTY_CONFIG_FILE);
                             url.openStream().close();
                             hasValidFile = true; 
                         }catch(Exception e){ }
                         // Same code-base then document-base lookup as for provider.xml; the
                         // provider is skipped only when no URL could be built.
                         if((url == null)||(!hasValidFile))
                         {
                             try
                             {
                                   String protocol = applet.getDocumentBase().getProtocol();
                                   String host = applet.getDocumentBase().getHost();
                                   int port = applet.getDocumentBase().getPort();
                                   String filePath = "/"+PROPERTY_CONFIG_FILE;
                                   url = new URL(protocol,host,port,filePath);
                                   url.openStream().close();
                             }
                             catch(Exception e) {}
                         }
                         if(url == null)
                             continue;    
                         xmlParsecon =new XmlParseConfig(url,keyWordsdefprp) ;
                     }
                      
                    if(xmlParsecon.isInited()){
                        Vector defPrps=xmlParsecon.getKeyWordVector(keyWordsdefprp[0]);
                        // The first entry is dropped as with the provider vector, leaving the
                        // group tables that getDefaultProperties searches by GroupName.
                        if(defPrps.size()>1)
                            defPrps.removeElementAt(0);
                        typeAndgrpPropHash.put(providerTypes[q],defPrps);
                    } 
                }
             }
        }
        catch(Exception e){System.err.println("Cannot load providers from: "+PROVIDER_CONFIG_FILE+": "+e);}
   }
        /**
         * Copies each recognised attribute of one provider element into slot i of its array and
         * ignores other names. TYPE also registers the whole table in protocolInfoHt, so
         * getProperty can reach attributes that have no array.
         */
        private void loadProviderClasses(Hashtable htc,int i){
               Enumeration keys= htc.keys();
               while(keys.hasMoreElements()){
                   Object obj=keys.nextElement();
                   String name=obj.toString();
                   ParseHolder ph=(ParseHolder)htc.get(name);
                   if(ph!=null)
                   {
                       if(name.equals("TYPE")){
                           providerTypes[i]=ph.propertyValue ;
                           protocolInfoHt.put(ph.propertyValue,htc);
                       }
                       else if(name.equals("PROVIDER"))
                           providerClasses[i]=ph.propertyValue;
                       else if(name.equals("PROPERTY"))
                           providerPropertyClasses[i]=ph.propertyValue;
                       else if(name.equals("EVENT_FILTER"))
                           providerFilterClasses[i]=ph.propertyValue;
                       else if(name.equals("EVENT"))
                           providerEventClasses[i]=ph.propertyValue;
                       else if(name.equals("DefaultPropertyFile"))
                           defPropertyFileNames[i] = ph.propertyValue ;
                   }
               }
    }
    /**
     * Copies every attribute value of the group table, GroupName included, into defPropertyHash by
     * name and returns that same map.
     */
    private Hashtable loadProperties(Hashtable htc){
        Enumeration keys= htc.keys();
        while(keys.hasMoreElements())
        {
            Object obj=keys.nextElement();
            String name=obj.toString();
            ParseHolder ph=(ParseHolder)htc.get(name);
            if(ph!=null)
               defPropertyHash.put(name,ph.propertyValue);
        }    
        return defPropertyHash;
    }
}
