package com.pelberio.shared.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/* ===========================================
 * Class: FileUtility
 * ===========================================
 * - common file utility functions
 */

public class FileUtility {
	
	// Constants
	private static final String TAG = FileUtility.class.getSimpleName();
	
	
	// Returns the entire contents of the specified file name in a string
	public static String loadFileAsString(String filename) throws IOException{
	    final int BUFLEN = 1024;
	        BufferedReader in = new BufferedReader( new FileReader(filename) ); // Buffer the input
	        StringBuffer sb = new StringBuffer(1000);
	
	        char[] chars = new char[BUFLEN];
	        int n;
	        try {
	            while ((n = in.read(chars)) != -1) { // Read until end of file
	                // Append only the n chars just read, since the last read is usually partial: a
	                // 2500-char file reads as 1024, 1024, then 452.
	                sb.append(String.valueOf(chars, 0, n));
	            }
	        } finally {
	            in.close();
	        }
	        return sb.toString();
	};
	
}
