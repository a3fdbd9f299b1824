/*
 * Filters and orders the entries that FileSystemNavigator lists: it keeps folders and level pack
 * files (.llp, and the older .dat), and sorts folders before files, each by name ignoring case.
 */
package com.renleza.sdllaser;

import java.io.File;
import java.io.FileFilter;
import java.util.Comparator;

public class MyFileNameChecker implements FileFilter, Comparator<File> {

	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isDirectory() || name.endsWith(".llp") || name.endsWith(".dat");
	}

	public int compare(File f1, File f2) {
		if (f1.isDirectory() != f2.isDirectory()) {
			return f1.isDirectory() ? -1 : 1;
		}
		return f1.getName().compareToIgnoreCase(f2.getName());
	}
}
