/*
 * Describes file shares of three kinds. Enums turn share type, permission and client cache codes
 * into names, and each enum keeps 99 for Unknown. Request holders cover creating SMB and object
 * shares and changing an object share. One class holds an object share as read back, and another
 * holds the links-only reply to an asynchronous create or modify. Every class is public fields
 * plus a toString for logs.
 */
package com.hp.hpsd.wsapi.base;

import java.util.Arrays;

public class FileShare {
	
	//enums
	public enum FileShareTypeEnum implements WsapiEnumIF {
		NFS(1),
		SMB(2),
		OBJ(3),
		Unknown(99);

		private int value;

		private FileShareTypeEnum(final int inValue) {
			this.value = inValue;
		}

		/**
		 * Walks every constant; a code with no match, such as 4, returns "4 (unrecognized)" rather
		 * than Unknown, which only 99 reaches.
		 */
		public static String toString(int i) {
			for (FileShareTypeEnum p : FileShareTypeEnum.values()) {
				if (i == p.value)
					return p.name();
			}
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}

	/**
	 * Permission codes 1 to 3 plus 99; lookup by code works as in FileShareTypeEnum.
	 */
	public enum PermEnum implements WsapiEnumIF {
		FULLCONTROL(1),
		READ(2),
		CHANGE(3),
		Unknown(99);

		private int value;

		private PermEnum(final int inValue) {
			this.value = inValue;
		}

		public static String toString(int i) {
			for (PermEnum p : PermEnum.values()) {
				if (i == p.value)
					return p.name();
			}
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}

	/**
	 * Client cache codes 1 to 4 plus 99, with the same lookup by code.
	 */
	public enum ClientCacheEnum implements WsapiEnumIF {
		OFF(1),
		MANUAL(2),
		OPTIMIZED(3),
		AUTO(4),
		Unknown(99);

		private int value;

		private ClientCacheEnum(final int inValue) {
			this.value = inValue;
		}

		public static String toString(int i) {
			for (ClientCacheEnum p : ClientCacheEnum.values()) {
				if (i == p.value)
					return p.name();
			}
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}
	
	//Response class
	
	public static class PostAndPutResponse {
		public Link[] links;		// Link of the asynchronous call requested
		
		public String toString() {		
			StringBuilder sb = new StringBuilder();
			
			// A null links array leaves only the "links" label.
			if(links != null) {
				for (int i = 0; i < this.links.length; i++) {				
					sb.append("\n\t\t" + links[i]);
				}
			}
			
			String displayStr = "\n\tlinks" + sb.toString();
			
			return displayStr;
		}
	}
	
	//sub classes
	public static class UserPerm {
		/**
		 * One user with a numeric permission, printed as "user:permission", for example "guest:1".
		 */
		public String user;
		public Integer permission;
		
		public String toString() {
			return user + ":" + permission;
		}
	}

	//Post parameter
	public static class SMBPostParameters {
		/**
		 * Create request for an SMB share. The name comes from the constructor and the rest is set
		 * field by field, with arrays and Booleans staying null when not set.
		 */
		public String name;
		public Integer type;
		public String vfs;
		public String shareDirectory;
		public String fstore;
		public String fpg;
		public String comment;
		public Boolean smbABE;
		public String[] smbAllowedIPs;
		public String[] smbDeniedIPs;
		public UserPerm[] smbAllowedUserPerm;
		public UserPerm[] smbDeniedUserPerm;
		public Boolean smbContinuousAvailability;
		public Integer smbCache;
		
		public SMBPostParameters(String inName) {
			this.name = inName;
		}
		
		/**
		 * Arrays.toString renders each array: it prints "null" for a missing array and calls
		 * UserPerm.toString on each entry, so the user lists show as [user:perm, ...].
		 */
		public String toString() {
			String displayStr = "\n\tname: " + name + "\n\ttype" + type + "\n\tvfs: " + vfs + 
					"\n\tshareDirectory: " + shareDirectory + "\n\tfstore: " + fstore + "\n\tfpg: " + fpg + 
					"\n\tcomment: " + comment + "\n\tsmbABE: " + smbABE + "\n\tsmbAllowedIPs: " + Arrays.toString(smbAllowedIPs) + 
					"\n\tsmbDeniedIPs: " + Arrays.toString(smbDeniedIPs) + "\n\tsmbAllowedUserPerm: " + Arrays.toString(smbAllowedUserPerm) + 
					"\n\tsmbDeniedUserPerm: " + Arrays.toString(smbDeniedUserPerm) + 
					"\n\tsmbContinuousAvailability: " + smbContinuousAvailability + "\n\tsmbCache: " + smbCache;
			return displayStr;			
		}
	}
	
	/**
	 * Create request for an object share, with the same location fields as the SMB request plus
	 * ssl and objurlPath.
	 */
	public static class OBJPostParameters {
		public String name;
		public Integer type;
		public String vfs;
		public String shareDirectory;
		public String fstore;
		public String fpg;
		public String comment;
		public Boolean ssl;
		public String objurlPath;

		public OBJPostParameters(String inName) {
			this.name = inName;
		}
		
		public String toString() {
			String displayStr = "\n\tname: " + name + "\n\ttype" + type + "\n\tvfs: " + vfs + 
					"\n\tshareDirectory: " + shareDirectory + "\n\tfstore: " + fstore + "\n\tfpg: " + fpg + 
					"\n\tcomment: " + comment  + "\n\tssl: " + ssl + "\n\tobjurlPath: " + objurlPath;
			return displayStr;		
		}
	}
	
	
	//Modify parameter class
	public static class OBJModifyParameters {
		/**
		 * Change request for an object share; only comment and ssl can be given, and comment comes
		 * through the constructor.
		 */
		public String comment;
		public Boolean ssl;
		
		public OBJModifyParameters(String comment) {
			this.comment = comment;
		}
		
		public String toString() {
			String displayStr = "\n\tcomment: " + comment + "\n\tSSL" + ssl;		
			return displayStr;			
		}
	}

	
	//GetParameter class
	public static class OBJGetParameters {
		/**
		 * An object share as read back, including its state and links; the constructor takes only
		 * the comment, so the other fields start out null.
		 */
		public String name;
		public String id;
		public String uuid;
		public Integer type;
		public String compId;
		public String comment;
		public String fpg;
		public String vfs;
		public String fstore;
		public String shareDirectory;
		public Integer overallState;
		public String objurlPath;
		public Boolean ssl;
		public Link[] links;

		public OBJGetParameters(String comment) {
			this.comment = comment;
		}
		
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if(links != null) {
				for (int i = 0; i < links.length; i++) {
					// The index and the link text are joined directly, so entry 0 prints as " Link
					// 0" followed at once by the link's string form.
					sb.append("\n\t\t Link " + i + links[i]);
				}
			}
			
			String displayStr = "\n\t\tname: " + name + "\n\t\tid: " + id + "\n\t\tuuid: " + uuid + "\n\t\t" +
					"type: " + type + "\n\t\tcompId: " + compId + "\n\t\tcomment: " + comment + "\n\t\t" +
					"fpg: " + fpg + "\n\t\tvfs: " + vfs + "\n\t\tfstore: " + fstore + "\n\t\t" +
					"shareDirectory: " + shareDirectory + "\n\t\toverallState: " + overallState + 
					"\n\t\tobjurlPath: " + objurlPath + "\n\t\tSSL: " + ssl +"\n\t\tLinks: " + sb.toString();			
			return displayStr;		
		}
	}
}
