/*
 * Holds the request to create a file store, the links-only reply to it, and the security mode
 * codes.
 */
package com.hp.hpsd.wsapi.base;

public class FileStore {
	
	/**
	 * Security mode codes 1 and 2, with a lookup that returns, for example, "3 (unrecognized)" for
	 * any other value.
	 */
	public enum SecurityMode implements WsapiEnumIF {
		NTFS(1),
		Legacy(2);

		private int value;

		private SecurityMode(final int inValue) {
			this.value = inValue;
		}

		public static String toString(int i) {
			for (SecurityMode p : SecurityMode.values())
				if (i == p.value)
					return p.name();
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}

	public static class postParameters {
		public String name;
		public String vfs;
		public String fpg;
		public String comment;
		public Integer securityMode;
		public Boolean suppressSecOpErr;
		
		/**
		 * Sets only the name; the Boolean and Integer options stay null until assigned.
		 */
		public postParameters(String inName) {
			this.name = inName;
		}
		
		public String toString() {
			String displayStr = "\n\tname: " + name + "\n\tvfs: " + vfs + 
					"\n\tfpg: " + fpg + "\n\tcomment: " + comment + "\n\tsecurityMode: " + securityMode
									+ "\n\tsuppressSecOpErr: " + suppressSecOpErr;
			return displayStr;			
		}
	}
	
	public static class PostResponse {
		public Link[] links;		// Link of the asynchronous call requested
		
		public String toString() {		
			StringBuilder sb = new StringBuilder();
			
			// A null links array prints only the "links" label.
			if(links != null) {
				for (int i = 0; i < this.links.length; i++) {				
					sb.append("\n\t\t" + links[i]);
				}
			}
			
			String displayStr = "\n\tlinks" + sb.toString();
			return displayStr;
		}
	}
}
