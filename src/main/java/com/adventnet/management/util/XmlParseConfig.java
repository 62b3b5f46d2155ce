package com.adventnet.management.util;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XML sibling of ParseConfig. For each keyword a Vector holds first the root element's
 * attributes, then one entry per element below the root whose tag is the keyword, ignoring case.
 * Each entry is a Hashtable from attribute name to ParseHolder.
 */
public class XmlParseConfig {

    private boolean inited = false;
    private String[] keyWords;
    private Vector[] keyWordVectors;

    public XmlParseConfig(String fileName, String[] keyWords) {
	initParse(fileName, null, keyWords);
    }

    public XmlParseConfig(URL url, String[] keyWords) {
	initParse(url.toString(), url, keyWords);
    }

    public boolean isInited() {
	return(inited);
    }

    /**
     * Returns null for a keyword that is not in the list.
     */
    public Vector getKeyWordVector(String keyWord) {
	for (int i = 0; i<keyWords.length; i++) {
	    if (keyWord.equals(keyWords[i])) {
		return(keyWordVectors[i]);
	    }
	}
	return(null);
    }

    private void initParse(String name, URL url, String[] keyWords) {
	this.keyWords = keyWords;
	keyWordVectors = new Vector[keyWords.length];
	for (int i=0; i<keyWords.length; i++) {
	    keyWordVectors[i] = new Vector();
	}
	try {
	    Document doc;
	    if (url == null) {
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(name));
	    }
	    else {
		InputStream is = url.openStream();
		try {
		    doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		}
		finally {
		    is.close();
		}
	    }
	    Element root = doc.getDocumentElement();
	    NodeList elements = root.getElementsByTagName("*");
	    for (int i=0; i<keyWords.length; i++) {
		keyWordVectors[i].addElement(attributes(root));
		for (int j=0; j<elements.getLength(); j++) {
		    Element e = (Element)elements.item(j);
		    if (e.getTagName().equalsIgnoreCase(keyWords[i])) {
			keyWordVectors[i].addElement(attributes(e));
		    }
		}
	    }
	    inited = true;
	}
	catch (Exception e) {
	    System.err.println("Cannot read file: "+name+": "+e);
	}
    }

    private Hashtable attributes(Element e) {
	Hashtable ht = new Hashtable();
	NamedNodeMap attrs = e.getAttributes();
	for (int i=0; i<attrs.getLength(); i++) {
	    Node attr = attrs.item(i);
	    ht.put(attr.getNodeName(), new ParseHolder(attr.getNodeName(), attr.getNodeValue()));
	}
	return(ht);
    }
}
