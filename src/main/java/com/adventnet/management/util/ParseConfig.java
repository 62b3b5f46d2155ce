/*
 * Reads a tag-structured text file and groups its blocks by keyword. The constructors call
 * initParse, which opens the file as a URL and then tokenizes it. With an applet the URL is
 * relative to its code base or document host; otherwise it is a local file URL. Each block opened
 * by a listed keyword becomes one Hashtable of param holders, appended to that keyword's Vector.
 * Failures are swallowed, leaving isInited false, and a "version" tag sets a static value shared
 * by every instance that changes how param values are post-processed.
 */
package com.adventnet.management.util;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class ParseConfig {

    private String fileNameAbsPath = null;
    private Applet applet = null;
    private boolean inited = false;
    private String[] keyWords;
    private Vector[] keyWordVectors;

    public boolean isInited() {
	return(inited);
    }

    public String[] getKeyWords() {
	return(keyWords);
    }

    private void setKeyWords(String[] keyWords) {
	this.keyWords = keyWords;
    }

    public Vector getKeyWordVector(String keyWord) {
	for (int i = 0; i<keyWords.length; i++) {
	    if (keyWord.equals(keyWords[i])) {
		return(keyWordVectors[i]);
	    }
	}
	return(null);
    }

    public ParseConfig(String fileName, String[] keyWords) {
	initParse(null, fileName, keyWords);
    }

    public ParseConfig(Applet a, String fileName, String[] keyWords) {
	initParse(a, fileName, keyWords);
    }

    public void initParse(Applet a, String fileName, String[] keyWords) {
	this.applet = a;
	setKeyWords(keyWords);
	this.fileNameAbsPath = fileName;

	// Any exception from load, including a missing file or a malformed map, is dropped here, so
	// callers must check isInited.
	try {
	    load(fileName);
	    inited = true;
	}
	catch (Exception ex) { }
    }

    private void load(String fileName) throws Exception {
	StreamTokenizer st = null;
	BufferedReader br = null;

	// The vectors are allocated before the file is opened, so after a failed open each keyword
	// still maps to an empty Vector.
	keyWordVectors = new Vector[keyWords.length];
	for (int i=0; i<keyWords.length; i++) {
	    keyWordVectors[i] = new Vector();
	}

	if (applet != null) {
	    try {
		java.net.URL fileUrl = new java.net.URL(applet.getCodeBase() + fileNameAbsPath);
		InputStream is = fileUrl.openStream();
		InputStreamReader isr = new InputStreamReader(is);
		br = new BufferedReader(isr);
		st = new StreamTokenizer(br);
	    }
	    catch (Exception e) {
		try {
		    // Second attempt uses the same path from the root of the document's host, e.g.
		    // "maps/a.conf" becomes "/maps/a.conf" on that host and port.
		    java.net.URL fileUrl = new java.net.URL(applet.getDocumentBase().getProtocol(),
							    applet.getDocumentBase().getHost(),
							    applet.getDocumentBase().getPort(),
							    "/" + fileNameAbsPath);
		    InputStream is = fileUrl.openStream();
		    InputStreamReader isr = new InputStreamReader(is);
		    br = new BufferedReader(isr);
		    st = new StreamTokenizer(br);
		}
		catch(Exception ex) {
		    System.err.println(" Cannot open file: " + fileNameAbsPath + ": " + ex);
		    throw ex;
		}
	    }
	}
	else {
	    try {
		java.net.URL fileUrl = new java.net.URL("file", "", "//" + fileNameAbsPath);
		InputStream input = fileUrl.openStream();
		InputStreamReader isr = new InputStreamReader(input);
		br = new BufferedReader(isr);
		st = new StreamTokenizer(br);
	    }
	    catch(Exception e) {
		
		System.err.println("Cannot open file: "+fileNameAbsPath+": "+e);
		throw e;
	    }
	}

	try {
	    load(st);
	}
	catch (IOException e) {
	    System.err.println("Reading map file: "+fileNameAbsPath+": "+e);
	    throw e;
	}
	finally {
	    // Closed whether parsing succeeds or throws.
	    br.close();
	}
    }

    private void load(StreamTokenizer st) throws IOException {
	String tok;

	// Makes every char from '!' to '}' a word character, then restores '=', '<' and '>' as
	// single-char tokens so tags and name=value pairs split apart.
	st.wordChars('!','}');
	st.quoteChar('"');
	st.ordinaryChar('=');
	st.ordinaryChar('<');
	st.ordinaryChar('>');

	// Reset on each parse, but it is static, so the file parsed last decides multi-line handling
	// for all instances.
	version = " ";

	while ((tok=nextToken(st)) != null) {
	    // Consumes the '=' and the version value, then tests the following token as a keyword.
	    if (tok.equals("version")) {
		nextToken(st);
		version = nextToken(st);
		tok = nextToken(st);
	    }
	    // Word tokens are lowercased, so only lowercase keyword entries can match.
	    int pos = getKeyWordIndex(tok);
	    if (pos != -1) {
		fillUpVector(pos, st);
	    }
	}
    }

    private int getKeyWordIndex(String keyword) {
	for (int i=0; i<keyWords.length; i++) {
	    if (keyword.equals(keyWords[i])) {
		return(i);
	    }
	}
	return(-1);
    }

    private static String multiLine = "__MULTILINE__";

    private static String version = " ";

    private void fillUpVector(int pos, StreamTokenizer st) throws IOException {
	Hashtable entry;

	// Added before anything is read, so each keyword occurrence yields one entry even if its block
	// is empty or truncated.
	entry = new Hashtable();
	keyWordVectors[pos].addElement(entry);
	// The token right after the keyword is skipped.
	if (nextToken(st) == null) {
	    return;
	}
	String tok = nextToken(st);
	if (tok == null) {
	    eofError(st);
	    return;
	}
	do {
	    // The block ends at the matching closing tag, e.g. "/device" for keyword "device".
	    if (tok.equals("/" + keyWords[pos]))
		break;
	    if (tok.equals("param")) {
		String nameStr = null, valueStr = null;
		String paramVal;
		// Reads name and value attributes; a value or any other token ends this param.
		while ((paramVal=nextToken(st)) != null) {
		    if (paramVal.equals("name"))
			nameStr = param(st);
		    else if (paramVal.equals("value")) {
			valueStr = param(st);
			// With a version set, a value of __MULTILINE__ (any case) skips two tokens and joins
			// the following tokens with newlines until the closing tag, e.g. tokens "a", "b" give
			// "a\nb".
			if (!version.equals(" ")) {
			    if (valueStr.equalsIgnoreCase(multiLine)) {
				StringBuffer joined = new StringBuffer();
				String line, separator = "";
				boolean firstTime = true;
				nextToken(st);
				nextToken(st);
				line = nextToken(st);
				String closeMultiline = "/" + multiLine;
				while (!(line.equalsIgnoreCase(closeMultiline))) {
				    joined.append(separator + line);
				    if (firstTime) {
					firstTime = false;
					separator = "\n";
				    }
				    line = nextToken(st);
				}
				valueStr = joined.toString();
				break;
			    }
			}
			else {
			    // Without a version, each '$' becomes a newline, e.g. "x$y" gives "x\ny".
			    StringBuffer joined = new StringBuffer();
			    String ch;
			    for (int i=0; i<valueStr.length(); i++) {
				ch = valueStr.substring(i, i+1);
				if (ch.equals("$")) {
				    joined.append("\n");					    
				}
				else {
				    joined.append(ch);
				}
			    }
			    valueStr = joined.toString();
			    break;
			}
		    }
		    else {
			break;
		    }
		}
		ParseHolder ph = new ParseHolder(nameStr, valueStr);
		// A later param with the same key replaces the earlier one in this entry.
		entry.put(ph.propertyName, ph);
	    }
	} while ((tok=nextToken(st)) != null);
	if (tok == null) {
	    eofError(st);
	}
    }

    private String nextToken(StreamTokenizer st) throws IOException {
	// Returns null only at end of input; a '<' is swallowed so the following word comes back as
	// the tag name, lowercased.
	if (st.nextToken() == StreamTokenizer.TT_EOF) {
	    return(null);
	}
	else if (st.ttype == '<') {
	    st.nextToken();
	    if (st.ttype == StreamTokenizer.TT_WORD) {
		if (!st.sval.equals("/")) {
		    return(st.sval.toLowerCase());
		}
		else {
		    st.nextToken();
		    if(st.ttype == StreamTokenizer.TT_WORD) {
			return("/" + st.sval.toLowerCase());
		    }
		    else {
			error("< / ? in map", st);
		    }
		}
	    }
	    error("< ? in map", st);
	}
	if (st.ttype == StreamTokenizer.TT_WORD) {
	    return(st.sval.toLowerCase());
	} else if (st.ttype == StreamTokenizer.TT_NUMBER) {
	    // Numbers keep only their int part, e.g. 2.7 gives "2".
	    return(Integer.toString((int)st.nval));
	} else if (st.ttype == '"') {
	    // Quoted strings keep their case, unlike words.
	    return(st.sval);
	} else {
	    return(String.valueOf((char)st.ttype));
	}
    }

    /**
     * Always throws; the String return type never yields a value.
     */
    private String error(String str, StreamTokenizer st) throws IOException {
	throw new IOException("Error reading map: "+str+"\n"+
			      "File: "+fileNameAbsPath+" Line: "+st.lineno());
    }

    private String param(StreamTokenizer st) throws IOException {
	// Expects "=" and then one value token, e.g. = "eth0" yields eth0.
	String tok = nextToken(st);
	if (tok == null || !tok.equals("=")) {
	    error("Invalid parameter", st);
	}
	tok = nextToken(st);
	if (tok == null) {
	    error("Premature EOF?", st);
	}
	return(tok);
    }

    /**
     * Only reports the problem; callers carry on.
     */
    private void eofError(StreamTokenizer st) {
	System.err.println("Unexpected end of file while reading "+
			   "File: "+fileNameAbsPath+" Line: "+st.lineno());
    }
}
