/*
 * Models the file provisioning group resource. getParameters, with its nested volume and domain
 * properties, describes one group as returned by a query, and Query wraps a list of them with
 * links. postParameters carries a create request, and PostAndDeleteResponse carries the task id
 * and links of an asynchronous reply. The toString methods nest by tab depth: Query calls each
 * member's, which calls each volume's and domain's, so one Query call renders the whole tree. The
 * enums map state and type codes to names, and each keeps 99 for UNKNOWN.
 */
package com.hp.hpsd.wsapi.base;

public class FPG {

    /**
     * One volume backing a group; its toString is indented three tabs so it sits under a
     * getParameters volume line.
     */
    public static class FPGVolumeProperty {
        public String volumeName;
        public Integer volumeId;
        public Double capacityGiB;
        public Integer[] nodes;
        public String toString() {
        	StringBuilder volumePropertySB = new StringBuilder();
        	volumePropertySB.append("\n\t\t\tvolumeName: " + volumeName);
        	volumePropertySB.append("\n\t\t\tvolumeID: " + volumeId);
        	volumePropertySB.append("\n\t\t\tcapacityGiB: " + capacityGiB);
        	volumePropertySB.append("\n\t\t\tnodes: ");
        	// Needs nodes to be non-null, or it throws NullPointerException; each entry prints
        	// under its index, so {1, 0} gives " node0: 1" and then " node1: 0".
        	for (int i = 0; i < nodes.length; i++) {
        		volumePropertySB.append("\n\t\t\t\t node" + i + ": " + nodes[i]);
        	}
        	return volumePropertySB.toString();
        }
    }

    public static class FPGDomainProperty {
        public String uuid;
        public Integer owner;
        public String filesetName;
        public Integer ipfsType;
        public String toString() {
        	StringBuilder domainPropertySB = new StringBuilder();
        	domainPropertySB.append("\n\t\t\tuuid: " + uuid);
        	domainPropertySB.append("\n\t\t\towner: " + owner);
        	domainPropertySB.append("\n\t\t\tfilesetName: " + filesetName);
        	domainPropertySB.append("\n\t\t\tipfsType: " + ipfsType);
        	return domainPropertySB.toString();
        }
    }

	/**
	 * One group as reported by a query. Its Integer, Double and Long fields stay null when absent,
	 * while toString expects the three arrays to be present.
	 */
	public static class getParameters {
		public String name;
		public String id;
		public String uuid;
		public Integer generation;
		public Integer fileSystemNumber;
		public String mountPath;
		public String creationTime8601;
		public Integer creationTimeSec;
		public Double availCapacityGiB;
		public Double usedCapacityGiB;
		public Double freeCapacityGiB;
		public Double totalCapacityGiB;
		public Long freeFiles;
		public Long usedFiles;
		public FPGVolumeProperty[] volumes;
		public FPGDomainProperty[] domains;
		public String cpg;
		public Integer primaryNode;
		public Integer alternateNode;
		public Integer currentNode;
		public String comment;
		public Integer mountState;
		public Integer overAllState;
		public Integer freezeState;
		public Integer isolationState;
		public Link[] links;
		
		/**
		 * Needs volumes, domains and links all non-null, because each loop reads .length first; an
		 * empty array adds nothing after its label.
		 */
		public String toString() {
			StringBuilder volumeSB = new StringBuilder();
			
			for (int i = 0; i < volumes.length; i++) {
				volumeSB.append("\n\t\tvolume " + i +  ":" + volumes[i]);
			}
			
			StringBuilder domainSB = new StringBuilder();
			
			for (int i = 0; i < domains.length; i++) {
				domainSB.append("\n\t\tdomain " + i +  ":" + domains[i]);
			}
			
			StringBuilder linkSB = new StringBuilder();
			
			for (int i = 0; i < links.length; i++) {
				linkSB.append("\n\t\tlink[" + i + "]: " + links[i]);
			}
			
			// The label order here is the display order; the volume, domain and link blocks go in
			// already built, with each entry on its own line indented two tabs.
			String displayStr = "\n\tname: " + name + "\n\tid " + id + "\n\tuuid: " + uuid + "\n\tgeneration: " + 
					generation + "\n\tfileSystemNumber: " + fileSystemNumber + "\n\tmountPath " + mountPath + "\n\t" +
					"creationTime8601 " + creationTime8601 + "\n\tcreationTimeSec: " + creationTimeSec + "\n\tavailCapacityGiB: " +
					availCapacityGiB + "\n\tusedCapacityGiB: " + usedCapacityGiB + "\n\tfreeCapacityGiB: " + freeCapacityGiB +
					"\n\ttotalCapacityGiB: " + totalCapacityGiB + "\n\tfreeFiles: " + freeFiles + "\n\tusedFiles: " + usedFiles +
					"\n\tvolumes: " + volumeSB.toString() + "\n\tdomains: " + domainSB.toString() + "\n\tcpg: " + cpg + "\n\tprimaryNode: " + primaryNode + 
					"\n\talternateNode: " + alternateNode + "\n\tcurrentNode: " + currentNode + "\n\tcomment: " + comment + "\n\tmountState: " + mountState + 
					"\n\toverAllState: " + overAllState + "\n\tfreezeState: " + freezeState + "\n\tisolationState: " + isolationState + "\n\tlinks: " +
					linkSB.toString();
			
			return displayStr;			
		}
	}

	/**
	 * Wraps a query result: the reported total, its links and the group entries.
	 */
	public static class Query {
		public Integer total;
		public Link[] links;
		public getParameters[] members;	
		
		/**
		 * Appends every link and then every member, each on its own line and indexed from zero;
		 * both arrays must be non-null. With two members and no links, the output is the total
		 * line followed by "member[0]: ..." and "member[1]: ...", each rendered by
		 * getParameters.toString.
		 */
		public String toString() {
			String displayStr = "\ntotal: " + total;
			// build links string
			for (int i = 0; i < links.length; i++) {
				displayStr += "\nlink[" + i + "]: " + links[i];
			}
			
			// build membership string
			for (int i = 0; i < members.length; i++) {
				displayStr += "\nmember[" + i + "]: " + members[i];
			}			
			return displayStr;
		}
	}

	/**
	 * Create request for a group, built with the name and filled in field by field. tdvv is a
	 * primitive boolean, so it reads false when not set, while every other optional field stays
	 * null.
	 */
	public static class postParameters {
		public String name;
		public String cpg;
		public Integer sizeTiB;
		public Boolean fpvv;
		public boolean tdvv;
		public Integer nodeId;
		public String comment;

		public postParameters(String inName) {
			this.name = inName;
		}

		public String toString() {
			String displayStr = "\n\tname: " + name + "\n\tcpg: " + cpg + "\n\tsizeTiB: " + sizeTiB +
					"\n\tfpvv: " + fpvv + "\n\ttdvv: " + tdvv + "\n\tnodeId: " + nodeId +
					"\n\tcomment: " + comment;		
			return displayStr;			
		}
	}
	
	public static class PostAndDeleteResponse {
		public Integer taskId; 	// Task Id for the asynchronous call that is made
		public Link[] links;		// Link of the asynchronous call requested
		
		public String toString() {		
			StringBuilder sb = new StringBuilder();
			
			// A null links array leaves the links section empty instead of failing, unlike the
			// toString methods of getParameters and Query.
			if(links != null) {
				for (int i = 0; i < this.links.length; i++) {				
					sb.append("\n\t\t" + links[i]);
				}
			}
			
			// Each label is joined to its value with no separator, so task 12 prints as
			// "taskID12".
			String displayStr = "\n\ttaskID" + taskId + "\n\tlinks" + sb.toString();
			
			return displayStr;
		}
	}

	/**
	 * Mount state codes 1 to 4, with 99 for UNKNOWN. None of the state enums override toString, so
	 * an instance prints its constant name.
	 */
	public enum fpgMountState implements WsapiEnumIF {

		ACTIVATED(1),
		DEACTIVATED(2),
		MOUNTING(3),
		DISMOUNTING(4),
		UNKNOWN(99);

		private int value;

		private fpgMountState(final int inValue) {
			this.value = inValue;
		}

		/**
		 * Matches a raw code against every constant; an unknown code such as 5 returns "5
		 * (unrecognized)", not UNKNOWN, which only 99 maps to.
		 */
		public static String toString(int i) {
			for (fpgMountState p : fpgMountState.values())
				if (i == p.value)
					return p.name();
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}

	/**
	 * Overall health codes: 1 NORMAL, 2 DEGRADED, 99 UNKNOWN; lookup by code works as in
	 * fpgMountState.
	 */
	public enum fpgOverAllState implements WsapiEnumIF {

	NORMAL(1),
	DEGRADED(2),
	UNKNOWN(99);

	private int value;

	private fpgOverAllState(final int inValue) {
		this.value = inValue;
	}

	public static String toString(int i) {
		for (fpgOverAllState p : fpgOverAllState.values())
			if (i == p.value)
				return p.name();
		return new String(i + " (unrecognized)");
	}
	public Integer integerValue() {
		return this.value;
	}
}

	/**
	 * Freeze state codes 1 and 2, with 99 for UNKNOWN.
	 */
	public enum fpgFreezeState implements WsapiEnumIF {

		FROZEN(1),
		NOT_FROZEN(2),
		UNKNOWN(99);

		private int value;

		private fpgFreezeState(final int inValue) {
			this.value = inValue;
		}

		public static String toString(int i) {
			for (fpgFreezeState p : fpgFreezeState.values())
				if (i == p.value)
					return p.name();
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}

	/**
	 * Isolation state codes 1 and 2, with 99 for UNKNOWN.
	 */
	public enum fpgIsolationState implements WsapiEnumIF {

		ACCESSIBLE(1),
		ISOLATED(2),
		UNKNOWN(99);

		private int value;

		private fpgIsolationState(final int inValue) {
			this.value = inValue;
		}

		public static String toString(int i) {
			for (fpgIsolationState p : fpgIsolationState.values())
				if (i == p.value)
					return p.name();
			return new String(i + " (unrecognized)");
		}
		public Integer integerValue() {
			return this.value;
		}
	}
	
	/**
	 * Type codes in which 1 is the only named value besides UNKNOWN at 99.
	 */
	public enum ipfsType implements WsapiEnumIF {

	ADE(1),
	UNKNOWN(99);

	private int value;

	private ipfsType(final int inValue) {
		this.value = inValue;
	}

	public static String toString(int i) {
		for (ipfsType p : ipfsType.values())
			if (i == p.value)
				return p.name();
		return new String(i + " (unrecognized)");
	}
	public Integer integerValue() {
		return this.value;
	}
}
}
