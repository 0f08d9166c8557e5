/*
 * Keeps the resource URLs that a caller records: one CPG URL plus five maps, for fpg, vfs,
 * fileStore, fileStore snapshot and fileshare entries. Each map is keyed by a String and kept in
 * key order by TreeMap. The static helpers build dotted names from parts and find a share URL by
 * matching a substring against those keys.
 */
package com.hp.hpsd.wsapi.base;

import java.net.URL;
import java.util.List;
import java.util.TreeMap;

//class to store the Resource URL Map
public class FileServicesStorage {
	public URL cpgURL;
	/**
	 * Each map is created empty with the object, so puts work without first calling a setter; a
	 * setter replaces the whole map rather than merging into it.
	 */
	public TreeMap<String, URL> fpgTaskIDtoURLMap = new TreeMap<String, URL>();
	public TreeMap<String, URL> vfsTaskIDtoURLMap = new TreeMap<String, URL>();
	public TreeMap<String, URL> fileStoreTaskIDtoURLMap = new TreeMap<String, URL>();
	public TreeMap<String, URL> fileStoreSnapshotTaskIDtoURLMap = new TreeMap<String, URL>();
	public TreeMap<String, URL> fileshareTaskIDtoURLMap = new TreeMap<String, URL>();
	
	public URL getCpgURL() {
		return cpgURL;
	}
	public void setCpgURL(URL cpgURL) {
		this.cpgURL = cpgURL;
	}
	/**
	 * The getters hand out the stored map itself, so changes a caller makes through it show up in
	 * this object.
	 */
	public TreeMap<String, URL> getVfsTaskIDtoURLMap() {
		return vfsTaskIDtoURLMap;
	}
	public void setVfsTaskIDtoURLMap(TreeMap<String, URL> vfsTaskIDtoURLMap) {
		this.vfsTaskIDtoURLMap = vfsTaskIDtoURLMap;
	}
	public TreeMap<String, URL> getFileStoreTaskIDtoURLMap() {
		return fileStoreTaskIDtoURLMap;
	}
	public void setFileStoreTaskIDtoURLMap(TreeMap<String, URL> fileStoreTaskIDtoURLMap) {
		this.fileStoreTaskIDtoURLMap = fileStoreTaskIDtoURLMap;
	}
	public TreeMap<String, URL> getFileStoreSnapshotTaskIDtoURLMap() {
		return fileStoreSnapshotTaskIDtoURLMap;
	}
	public void setFileStoreSnapshotTaskIDtoURLMap(TreeMap<String, URL> fileStoreSnapshotTaskIDtoURLMap) {
		this.fileStoreSnapshotTaskIDtoURLMap = fileStoreSnapshotTaskIDtoURLMap;
	}
	public TreeMap<String, URL> getFileshareTaskIDtoURLMap() {
		return fileshareTaskIDtoURLMap;
	}
	public void setFileshareTaskIDtoURLMap(TreeMap<String, URL> fileshareTaskIDtoURLMap) {
		this.fileshareTaskIDtoURLMap = fileshareTaskIDtoURLMap;
	}
	
	public void setFpgTaskIDtoURLMap(TreeMap<String, URL> fpgTaskIDtoURLMap) {
		this.fpgTaskIDtoURLMap = fpgTaskIDtoURLMap;
	}
	
	public TreeMap<String, URL> getFpgTaskIDtoURLMap() {
		return fpgTaskIDtoURLMap;
	}
	
	//function to concatenate with "." delimiter
		public static String concatenateName(List<String> nameArr) {
			// Puts a dot between items but not after the last, so ["a","b","c"] gives "a.b.c". A
			// single item comes back unchanged, and an empty list gives an empty string.
			StringBuilder sb = new StringBuilder();
			for(int i=0; i< nameArr.size(); i++) {
				if (i != (nameArr.size() - 1)) {
					sb.append(nameArr.get(i) + ".");
				}
				else {
					sb.append(nameArr.get(i));
				}
			}
			return sb.toString();
		}
	//function to get fileShareURL
		public static URL getFileShareURL(TreeMap<String, URL> fileShareMap, String uniqueFstoreIdentifier) {
			URL objURL = null;
			// Scans every key in ascending order and overwrites the result on each match, so the
			// greatest key that contains the identifier wins. With keys "fs1.share" and
			// "fs10.share" and identifier "fs1", the URL for "fs10.share" is returned. Null means
			// that no key matched.
			for (String name: fileShareMap.keySet()) {
				if (name.contains(uniqueFstoreIdentifier)) {
					objURL =  fileShareMap.get(name); 
				}
			}
			return objURL;
		}
	
}
