/*
 * Publishes a port number in a small HTML file and reads it back over a URL. writePortToHtml
 * stores a line "id: port", where id is the file name minus its last five characters, and readPort
 * scans any fetched page for the same "id: " marker. The static transporthome prefix, changed
 * through setTransportHome, only affects where files are written, not what readPort fetches.
 */
package com.adventnet.management.mstransport;

import com.adventnet.management.transport.TransportException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class TransportUtil {
    /**
     * Joined to dir by plain string concatenation, so it must end with a path separator; the
     * default "./" does.
     */
    private static String transporthome = "./";

    public static void setTransportHome(String s) {
        transporthome = s;
    }

    public static void writePortToHtml(int port,
                                       String dir,
                                       String filename) throws IOException {
        DataOutputStream dos = null;
        FileOutputStream fos = null;
        try {
            File f = new File(transporthome + dir + "/" + filename);
            if (f.exists() && !f.canWrite()) {
                throw new IOException("Cannot open file for writing: " + filename);
            }
            fos = new FileOutputStream(f);
            dos = new DataOutputStream(fos);

            StringBuffer contents = new StringBuffer();
            // Drops the last five characters, meant to be ".html": "rmi.html" gives id "rmi", so
            // for port 1099 the body line reads "rmi: 1099".
            String id = filename.substring(0, filename.length()-5);
            contents.append("<HTML><HEAD><TITLE>" + filename + "</TITLE>\n");
            contents.append("<META HTTP-EQUIV=Pragma CONTENT=no-cache>" +
                            "</HEAD>\n");
            contents.append(id + ": " + port);
            contents.append("\n</HTML>");
            dos.writeBytes(contents.toString());
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ce) { }
            }
            throw new IOException("Cannot write to: " + filename);
        }
    }

    public static int readPort(URL addr,
                               String filename) throws TransportException {
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            String line = null;
	    isr = new InputStreamReader(addr.openStream());
            br = new BufferedReader(isr);
            String id = filename.substring(0, filename.length()-5);
	    while ((line = br.readLine()) != null) {
		// For the line "rmi: 1099", i is 0 and substring skips id.length()+1 = 4 characters,
		// leaving " 1099", which trim turns into 1099. Only the first matching line counts.
		int i = line.indexOf(id + ": ");
		if (i != -1) {
		    return Integer.parseInt((line.substring(i + id.length() +
                                                            1)).trim());
                }
   	    }
	} catch (IOException e) {
            throw new TransportException(e.toString());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) { }
        }
        // -1 means the whole page was read and no line held the marker; an unreachable URL throws
        // TransportException instead.
        return -1;
    }
}
