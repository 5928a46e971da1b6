/*
 * Accepts a name when the directory is null or when the name starts with "Ireport_zh_CN", and
 * rejects every other name.
 */
package it.businesslogic.ireport.util;

import java.io.File;
import java.io.FilenameFilter;

public class I18nFilenameFilter implements FilenameFilter {
	   public boolean accept(File dir, String name) {
	        if( dir != null
	        	&& !name.startsWith("Ireport_zh_CN")
	            ) return false;
	        else return true;
	    }
}
