/*
 * Renders storage-system property objects as indented, labeled text on a PrintStream: volumes,
 * CPGs, VLUNs, ports, hosts, capacity, sets, QoS, WSAPI settings, port devices, switches, remote
 * copy groups and flash cache. Each print overload writes a header at the caller's indent and
 * hands each field to a small typed helper at a deeper indent. Nested structures go through
 * further helpers that add 4, 8 or 12 columns at each level. Every indent is turned into leading
 * whitespace by ids, which clamps the width and caches one string per width in a shared array
 * guarded by a lock. A null value prints its label in square brackets so it can be told apart from
 * an empty string, and most array helpers treat an empty array the same way.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Capacity;
import com.hp.hpsd.wsapi.base.DiskPattern;
import com.hp.hpsd.wsapi.base.DiskType;
import com.hp.hpsd.wsapi.base.FCSwitches;
import com.hp.hpsd.wsapi.base.FCpaths;
import com.hp.hpsd.wsapi.base.Flashcache;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.Port;
import com.hp.hpsd.wsapi.base.PortDevices;
import com.hp.hpsd.wsapi.base.PortPos;
import com.hp.hpsd.wsapi.base.QOS;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.RemoteCopyGroup;
import com.hp.hpsd.wsapi.base.Sets;
import com.hp.hpsd.wsapi.base.SystemInfo;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;
import com.hp.hpsd.wsapi.base.iSCSIpaths;
import com.hp.hpsd.wsapi.base.wsapiConf;

import java.io.PrintStream;

/**
 * All members are static and write straight to the caller's stream with no buffering or flushing
 * of their own, so callers pass the stream and starting indent on every call and may call the
 * printers in any order.
 */
public class PrintUtil {
	
	/** Output helper 
	 * 
	 */
	private static final int INDENT_BLOCK = 4;
	/**
	 * Number of columns one tab character stands for when ids builds an indent; only runs longer
	 * than this become tabs.
	 */
	private static final int TAB_LEN = 8;
	/**
	 * Largest indent ids will build; any larger request is clamped down to this width.
	 */
	private static final int INDENT_STRINGS_SIZE = 64;
	/**
	 * Cache of built indent strings, indexed by column count. Its length is one more than the
	 * maximum so indexes 0 through 64 all fit. Slots start null, are filled lazily by ids, and are
	 * shared by every thread because the array is static.
	 */
	private static String[] indentStrings = new String[INDENT_STRINGS_SIZE+1];
	/**
	 * Returns the leading whitespace for an indent of the given number of columns. Out-of-range
	 * input is clamped to 0..64, and a cached string is returned when present. Otherwise the
	 * string is built under a lock on the cache array, rechecking the slot first so two threads
	 * racing on the same width build it only once. Example: indent 20 goes 20→12→4, giving two
	 * tabs and then four spaces; indent -3 is treated as 0 and yields no characters.
	 */
	public static  String ids(int inIndent) {
		int indent = inIndent;
		// Enforce in bounds indent
		if (indent < 0) {
			indent = 0;
		} else if (indent > INDENT_STRINGS_SIZE) {
			indent = INDENT_STRINGS_SIZE;
		}

		// Return from cache if avail, for speed
		if (indentStrings[indent] != null) return indentStrings[indent];

		// Not in cache, build and save
		synchronized(indentStrings) {
			// Find out if another thread did this init while we blocked above
			if (indentStrings[indent] == null) {
				// Do the work of building and saving
				StringBuilder sb = new StringBuilder();
				// Remaining columns still to emit; tabs are taken first and spaces make up the
				// rest.
				int num=indent;

				// The test is strictly greater, so a remainder of exactly 8 becomes eight spaces
				// rather than a tab. Indent 16 becomes one tab plus eight spaces, indent 8 is
				// eight spaces with no tab, and indent 9 is one tab and one space.
				while(num > TAB_LEN) {
					sb.append('\t');
					num = num - TAB_LEN;
				}

				while(num > 0) {
					sb.append(' ');
					num--;
				}
				// Stored while still holding the lock so later fast-path reads find it; the null
				// check inside the lock means each slot is written at most once.
				indentStrings[indent]=sb.toString();
			}
		}

		// Reads from the array rather than a local builder because, when another thread filled the
		// slot first, nothing was built in this call.
		return indentStrings[indent];
	}
	
	/* **********************************************************************************************************
		Basic property print utilities local to this object
		If value is null, label is output with square brackets to distinguish from obj with empty string value
	************************************************************************************************************* */
	public static void printInt(PrintStream ps, int indent, String label, Integer value) {
		// A null value prints only the bracketed label, such as "[id]"; otherwise the line is "id:
		// 7". Both forms are preceded by the indent string.
		if (value == null) ps.printf("%s[%s]%n",ids(indent),label);
		else ps.printf("%s%s: %d%n",ids(indent),label,value);
	}
	/**
	 * Same layout as printInt but for Long values; the QoS printer uses it for its bandwidth
	 * fields.
	 */
	public static void printLong(PrintStream ps, int indent, String label, Long value) {
		if (value == null) ps.printf("%s[%s]%n",ids(indent),label);
		else ps.printf("%s%s: %d%n",ids(indent),label,value);
	}
	/**
	 * Like printInt, but %,d inserts the default locale's grouping separator, so 1234567 prints as
	 * 1,234,567 under an English locale. Used for MiB sizes and counts.
	 */
	public static void printIntSep(PrintStream ps, int indent, String label, Integer value) {
		if (value == null) ps.printf("%s[%s]%n",ids(indent),label);
		else ps.printf("%s%s: %,d%n",ids(indent),label,value);
	}
	/**
	 * Strings print as held with no quoting, which is why a null needs the bracket form to stand
	 * apart from an empty value.
	 */
	public static void printStr(PrintStream ps, int indent, String label, String value) {
		if (value == null) ps.printf("%s[%s]%n",ids(indent),label);
		else ps.printf("%s%s: %s%n",ids(indent),label,value);
	}
	/**
	 * Prints true or false after the label, or the bracketed label when the Boolean is null.
	 */
	public static void printBool(PrintStream ps, int indent, String label, Boolean bool) {
		if (bool == null) ps.printf("%s[%s]%n",ids(indent),label);
		else ps.printf("%s%s: %s%n",ids(indent),label,bool);
	}
	
	/**
	 * Prints a header line, then one decoded detailed-state name per line at the same indent as
	 * the header rather than nested under it. Null and empty arrays both print only the bracketed
	 * label. The loop unboxes each Integer to int, so a null element throws NullPointerException.
	 */
	public static void printVVDetailStateArr(PrintStream ps, int indent, String label, Integer[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s:%n",ids(indent),label);
			for(int state : arr) {
				ps.printf("%s",ids(indent));
				ps.printf(Volume.DetailedState.toString(state));
				ps.printf("%n");
			}
		}	
	}
	
	/**
	 * Same shape as the Volume version, but it takes a primitive int array and decodes with CPG's
	 * detailed-state table. Used for the three CPG state arrays.
	 */
	public static void printCPGDetailStateArr(PrintStream ps, int indent, String label, int[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s:%n",ids(indent),label);
			for(int state : arr) {
				ps.printf("%s",ids(indent));
				ps.printf(CPG.DetailedState.toString(state));
				ps.printf("%n");
			}
		}		
		
	}
	
	/**
	 * Decodes each entry with Volume.State instead of the detailed-state table, keeping the same
	 * header and same-indent layout as the detailed-state printers.
	 */
	public static void printVVStateArr(PrintStream ps, int indent, String label, int[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s:%n",ids(indent),label);			
			for(int i : arr) {
				ps.printf("%s",ids(indent));
				ps.printf(Volume.State.toString(i));
				ps.printf("%n");
			}
		}	

	}
	/*-*****************************************************************
	/* print: volume properties
	/*-**************************************************************** */
	
	public static void print(Volume.Properties vp, PrintStream ps, int indent) {
		
		// Writes the header at the caller's indent and every field four columns deeper. The volume
		// object and its adminSpace, snapshotSpace and userSpace members are dereferenced without
		// null checks, so all of them must be present.
		ps.printf("%sVolume:%n",ids(indent));
		printStr(ps, indent+4, "name", vp.name);
		printInt(ps, indent+4, "id", vp.id);
		printStr(ps, indent+4, "domain", vp.domain);
		// Numeric codes are turned into names by the Volume decoder tables before printing.
		printStr(ps, indent+4, "provisioning", Volume.ProvType.toString(vp.provisioningType));
		printStr(ps, indent+4, "copyType", Volume.CopyType.toString(vp.copyType));
		printStr(ps, indent+4, "copyOf", vp.copyOf);
		printInt(ps, indent+4, "baseId", vp.baseId);
		printBool(ps, indent+4, "readOnly", vp.readOnly);
		printStr(ps, indent+4, "state", Volume.State.toString(vp.state));
		printVVDetailStateArr(ps, indent+4, "failedStates", vp.failedStates);		
		printVVDetailStateArr(ps, indent+4, "degradedStates", vp.degradedStates);
		printVVDetailStateArr(ps, indent+4, "additionalStates", vp.additionalStates);
		// The three space groups each contribute four sizes, printed with grouping separators in
		// admin, snapshot, user order.
		printIntSep(ps, indent+4, "adminReservedMiB", vp.adminSpace.reservedMiB);
		printIntSep(ps, indent+4, "rawAdminReservedMiB", vp.adminSpace.rawReservedMiB);
		printIntSep(ps, indent+4, "adminUsedMiB", vp.adminSpace.usedMiB);
		printIntSep(ps, indent+4, "adminFreeMiB", vp.adminSpace.freeMiB);
		printIntSep(ps, indent+4, "snapshotReservedMiB", vp.snapshotSpace.reservedMiB);
		printIntSep(ps, indent+4, "rawSnapshotReservedMiB", vp.snapshotSpace.rawReservedMiB);
		printIntSep(ps, indent+4, "snapshotUsedMiB", vp.snapshotSpace.usedMiB);
		printIntSep(ps, indent+4, "snapshotFreeMiB", vp.snapshotSpace.freeMiB);
		printIntSep(ps, indent+4, "userReservedMiB", vp.userSpace.reservedMiB);
		printIntSep(ps, indent+4, "rawUserReservedMiB", vp.userSpace.rawReservedMiB);
		printIntSep(ps, indent+4, "userUsedMiB", vp.userSpace.usedMiB);
		printIntSep(ps, indent+4, "userFreeMiB", vp.userSpace.freeMiB);
		printIntSep(ps, indent+4, "sizeMiB", vp.sizeMiB);
		printInt(ps, indent+4, "parentId", vp.parentId);
		printInt(ps, indent+4, "roChildId", vp.roChildId);
		printInt(ps, indent+4, "rwChildId", vp.rwChildId);
		printInt(ps, indent+4, "physParentId", vp.physParentId);
		printStr(ps, indent+4, "wwn", vp.wwn);
		// Timestamps are printed as the strings held, with no parsing or reformatting.
		printStr(ps, indent+4, "creationTime8601", vp.creationTime8601);
		printStr(ps, indent+4, "expirationTime8601", vp.expirationTime8601);
		printStr(ps, indent+4, "retentionTime8601", vp.retentionTime8601);		
		// Policies print on a single line as a list of flag names rather than as nested fields.
		printVVPolicies(ps, indent+4, "policies", vp.policies);
		printStr(ps, indent+4, "userCPG", vp.userCPG);
		printStr(ps, indent+4, "snapCPG", vp.snapCPG);
		printStr(ps, indent+4, "uuid", vp.uuid);
		printStr(ps, indent+4, "comment", vp.comment);
	}
	
	/**
	 * Lists only the policy flags that are set, separated by spaces, with a trailing space before
	 * the line break. For example, staleSS and caching set prints "policies: staleSS caching ". A
	 * null object prints "[policies]", and when no flag is set it prints "policies: " with nothing
	 * after it.
	 */
	private static void printVVPolicies(PrintStream ps, int indent, String label, Volume.Policies policies) {
		if (policies == null) {
				ps.printf("%s[policies]%n",ids(indent));
			} else {
				ps.printf("%spolicies: ",ids(indent));
				if(policies.staleSS==true) {
					ps.printf("staleSS ");}
				if(policies.oneHost==true) {
				ps.printf("oneHost ");
				}
				if(policies.zeroDetect==true) {
					ps.printf("zeroDetect ");
					}
				if(policies.system==true) {
					ps.printf("system ");
					}
				if(policies.caching==true) {
					ps.printf("caching ");
					}
				ps.printf("%n");
			}
	}
	/**
	 * Prints the label, then four usage sizes eight columns deeper; a null usage prints only the
	 * bracketed label. The CPG printer calls it three times, once per usage field.
	 */
	public static void printCPGUsage(PrintStream ps, int indent, String label, CPG.Usage cu) {
		if (cu == null) {
			ps.printf("%s[%s]%n",ids(indent),label);
		} else {
			ps.printf("%s%s:%n",ids(indent),label);
			printIntSep(ps, indent+ 8, "totalMiB", cu.totalMiB);
			printIntSep(ps, indent+ 8, "rawTotalMiB", cu.rawTotalMiB);
			printIntSep(ps, indent+ 8, "usedMiB", cu.usedMiB);
			printIntSep(ps, indent+ 8, "rawUsedMiB", cu.rawUsedMiB);
 		}
	}
	/**
	 * Takes the object as its first argument, unlike the other helpers. Nesting is fixed relative
	 * to the indent passed: growth sizes and the LDLayout header at +8, layout fields and the
	 * diskPatterns header at +12, each pattern's label at +16 and that pattern's fields at +20.
	 */
	public static void printCPGGrowthParams(CPG.GrowthParams gp, PrintStream ps,int indent, String label) {
		if (gp == null) {
			ps.printf("%s[%s]%n",ids(indent),label);
		} else {
			ps.printf("%s%s:%n",ids(indent),label);
			printIntSep(ps, indent+8, "warningMiB", gp.warningMiB);
			printIntSep(ps, indent+8, "limitMiB", gp.limitMiB);
			printIntSep(ps, indent+8, "incrementMiB", gp.incrementMiB);
			LDLayout ll = gp.LDLayout;
			if (ll == null) {
				ps.printf("%s[%s]%n",ids(indent+8),"LDLayout");
			} else {
				ps.printf("%s%s:%n",ids(indent+8),"LDLayout");
				// Each optional code is null-checked before decoding, so a missing value reaches
				// printStr as null and shows as a bracketed label.
				printStr(ps, indent+12, "RAIDType",(ll.RAIDType==null)?null:RAIDType.toString(ll.RAIDType));
				printIntSep(ps, indent+12, "setSize", ll.setSize);
				printStr(ps, indent+12, "HA", (ll.HA==null)?null:HAType.toString(ll.HA));
				// chunkletPosPref is printed through its own toString rather than through a
				// decoder table.
				printStr(ps, indent+12, "chunkletPosPref",(ll.chunkletPosPref==null)?null:ll.chunkletPosPref.toString());
				// Only null gets the bracket form here; an empty array prints the diskPatterns
				// header with nothing under it.
				if (ll.diskPatterns == null) {
					ps.printf("%s[diskPatterns]%n",ids(indent+12));
				} else {
					ps.printf("%sdiskPatterns:%n",ids(indent+12));
					for(int i=0; i<ll.diskPatterns.length; i++) {
						// Patterns are labeled by position (diskPattern0, diskPattern1 and so on)
						// and printed through the DiskPattern overload.
						print(ll.diskPatterns[i], ps, indent+16, "diskPattern"+i);
					}
				}
			}

		}
	}


	/* **********************************************************************************************************
		Miscellaneous utilities for displaying specific (repeating) members within larger objects
	************************************************************************************************************* */
	public static void print(DiskPattern dp, PrintStream ps, int indent, String label) {
		// The label comes from the caller rather than being fixed. The pattern itself is not
		// null-checked, so dp must not be null.
		ps.printf("%s%s:%n",ids(indent),label);
		printStr(ps, indent+4, "nodeList", dp.nodeList);
		printStr(ps, indent+4, "slotList", dp.slotList);
		printStr(ps, indent+4, "portList", dp.portList);
		printStr(ps, indent+4, "cageList", dp.cageList);
		printStr(ps, indent+4, "magList", dp.magList);
		printStr(ps, indent+4, "diskPosList", dp.diskPosList);
		printStr(ps, indent+4, "diskList", dp.diskList);
		// The four chunklet bounds print under short labels built from their field names: total
		// greater-than, total less-than, free greater-than and free less-than.
		printIntSep(ps, indent+4, "tcgt", dp.totalChunkletsGreaterThan);
		printIntSep(ps, indent+4, "tclt", dp.totalChunkletsLessThan);
		printIntSep(ps, indent+4, "fcgt", dp.freeChunkletsGreaterThan);
		printIntSep(ps, indent+4, "fclt", dp.freeChunkletsLessThan);
		// Only a null model list is bracketed. Each model name prints on its own line, four
		// columns deeper than the diskModels header, and an empty list leaves the header alone.
		if (dp.diskModels == null) {
			ps.printf("%s[diskModels]%n",ids(indent+4));
		} else {
			ps.printf("%sdiskModels:%n",ids(indent+4));
			for(String s : dp.diskModels) {
				ps.printf("%s%s%n",ids(indent+8), s);
			}
		}
		// diskType is decoded only when present, in the same way as the LDLayout codes.
		printStr(ps, indent+4, "diskType", (dp.diskType==null)?null:DiskType.toString(dp.diskType));
		printIntSep(ps, indent+4, "RPM", dp.RPM);
	}

	/**
	 * Writes the position as node:slot:cardPort on one line under the fixed label portPos. For
	 * example, node 0, slot 2, cardPort 1 gives "portPos: 0:2:1". printPortPos does the same for
	 * any other label.
	 */
	public static void print(PortPos portPos, PrintStream ps, int indent) {
		if (portPos == null) {
			ps.printf("%s[portPos]%n",ids(indent));
		} else {
			ps.printf("%sportPos: %d:%d:%d%n",ids(indent), portPos.node, portPos.slot, portPos.cardPort);
		}
	}

	public static void print(CPG.Properties cp, PrintStream ps, int indent) {

		// The CPG state is guarded against null before decoding, and the three detailed-state
		// arrays print with their entries at the same indent as their headers.
		ps.printf("%sCPG:%n",ids(indent));
		printInt(ps, indent+4, "id", cp.id);
		printStr(ps, indent+4, "uuid", cp.uuid);
		printStr(ps, indent+4, "name", cp.name);
		printStr(ps, indent+4, "domain", cp.domain);
		printIntSep(ps, indent+4, "warningPct", cp.warningPct);
		printIntSep(ps, indent+4, "numTPVVs", cp.numTPVVs);
		printIntSep(ps, indent+4, "numFPVVs", cp.numFPVVs);
		printCPGUsage(ps, indent+4, "UsrUsage", cp.UsrUsage);
		printCPGUsage(ps, indent+4, "SAUsage", cp.SAUsage);
		printCPGUsage(ps, indent+4, "SDUsage", cp.SDUsage);
		// Both growth blocks go through one helper with different labels. Since it is passed
		// indent+4, its contents run from indent+12 down to indent+24 for disk-pattern fields.
		printCPGGrowthParams(cp.SAGrowth, ps, indent+4, "SAGrowth");
		printCPGGrowthParams(cp.SDGrowth, ps, indent+4, "SDGrowth");
		printStr(ps, indent+4, "state", (cp.state==null)?null:CPG.State.toString(cp.state));
		printCPGDetailStateArr(ps, indent+4, "failedStates", cp.failedStates);
		printCPGDetailStateArr(ps, indent+4, "degradedStates", cp.degradedStates);
		printCPGDetailStateArr(ps, indent+4, "additionalStates", cp.additionalStates);
	}
	
	/*-*****************************************************************
	/* print: VLUN properties
	/*-**************************************************************** */
	public static void printVlunType(PrintStream ps, int indent, Integer type) {
		// The label and the decoded name are written by separate printf calls but land on one
		// line, closed by the final %n. The other coded-field helpers below follow the same
		// pattern.
		if (type == null) {
			ps.printf("%s[type]%n",ids(indent));
		} else {
			ps.printf("%stype: ",ids(indent));
			ps.printf("%s",VLUN.Type.toString(type));
			ps.printf("%n");
		}
}
	/**
	 * Same three-call layout, decoding with VLUN.MultiPathType under the label multipathing.
	 */
	public static void printMultiPathType(PrintStream ps, int indent, Integer type) {
		if (type == null) {
			ps.printf("%s[multipathing]%n",ids(indent));
		} else {
			ps.printf("%smultipathing: ",ids(indent));
			ps.printf("%s",VLUN.MultiPathType.toString(type));
			ps.printf("%n");
		}
	}
	/**
	 * Same three-call layout, decoding with VLUN.FailedPathPolicy under the label failedPathPol.
	 */
	public static void printFailedPathPolicy(PrintStream ps, int indent, Integer policy) {
		if (policy == null) {
			ps.printf("%s[failedPathPol]%n",ids(indent));
		} else {
			ps.printf("%sfailedPathPol: ",ids(indent));
			ps.printf("%s",VLUN.FailedPathPolicy.toString(policy));
			ps.printf("%n");
		}
	}
	
	public static void print(VLUN.Properties vp, PrintStream ps, int indent) {

		// portPos goes through the fixed-label PortPos overload. The three coded fields each use
		// their own helper, so a null prints a bracketed label and a value prints its decoded
		// name.
		ps.printf("%sVLUN:%n",ids(indent));
		printStr(ps, indent+4, "volumeName", vp.volumeName);
		printInt(ps, indent+4, "lun", vp.lun);
		printStr(ps, indent+4, "hostname", vp.hostname);
		printStr(ps, indent+4, "remoteName", vp.remoteName);
		print(vp.portPos, ps, indent+4);
		printVlunType(ps, indent+4, vp.type);
		printStr(ps, indent+4, "volumeWWN", vp.volumeWWN);
		printMultiPathType(ps, indent+4, vp.multipathing);
		printFailedPathPolicy(ps, indent+4, vp.failedPathPol);
		printIntSep(ps, indent+4, "failedPathInterval", vp.failedPathInterval);
		printStr(ps, indent+4, "hostDeviceName", vp.hostDeviceName);
		printBool(ps, indent+4, "active", vp.active);
	}
	
	/*-*****************************************************************
	/* print: Port properties
	/*-**************************************************************** */
	public static void printPortPos(PrintStream ps, int indent, String label, PortPos portPos) {
		// Labeled form of the node:slot:cardPort line. The Port printer uses it for both portPos
		// and partnerPos.
		if (portPos == null) {
			ps.printf("%s[%s]%n",ids(indent),label);
		} else {
			ps.printf("%s%s: %d:%d:%d%n",ids(indent),label, portPos.node, portPos.slot, portPos.cardPort);
		}
	}
	
	/**
	 * Decodes the port mode with Port.PortMode, keeping the label and name on one line.
	 */
	public static void printPortMode(PrintStream ps, int indent, Integer mode) {
		if (mode == null) {
			ps.printf("%s[mode]%n",ids(indent));
		} else {
			ps.printf("%smode: ",ids(indent));
			ps.printf("%s",Port.PortMode.toString(mode));
			ps.printf("%n");
		}
	}
	/**
	 * Prints the link state decoded by Port.PortState, or "[linkState]" when it is null.
	 */
	public static void printPortState(PrintStream ps, int indent, Integer linkState) {
		if (linkState == null) {
			ps.printf("%s[linkState]%n",ids(indent));
		} else {
			ps.printf("%slinkState: ",ids(indent));
			ps.printf("%s",Port.PortState.toString(linkState));
			ps.printf("%n");
		}
	}
	
	public static void printPortType(PrintStream ps, int indent, Integer type) {
		if (type == null) {
			ps.printf("%s[type]%n",ids(indent));
		} else {
			ps.printf("%stype: ",ids(indent));
			ps.printf("%s",Port.PortType.toString(type));
			ps.printf("%n");
		}
	}
	public static void printPortProtocol(PrintStream ps, int indent, Integer protocol) {
		if (protocol == null) {
			ps.printf("%s[protocol]%n",ids(indent));
		} else {
			ps.printf("%sprotocol: ",ids(indent));
			ps.printf("%s",Port.Protocol.toString(protocol));
			ps.printf("%n");
		}
	}
	/**
	 * Entries print one per line at the header's indent, not nested under it. Null and empty
	 * arrays both reduce to the bracketed label. Used for the port's device list.
	 */
	public static void printPortDeviceArr(PrintStream ps, int indent, String label, String[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s:%n",ids(indent),label);
			for(String ele : arr) {
				ps.printf("%s",ids(indent));
				ps.printf("%s",ele);
				ps.printf("%n");
			}
		}
		
	}
	/**
	 * Decodes the failover state with Port.FailoverState, or prints "[failoverState]" when it is
	 * null.
	 */
	public static void printPortFailoverState(PrintStream ps, int indent, Integer failoverState) {
		if (failoverState == null) {
			ps.printf("%s[failoverState]%n",ids(indent));
		} else {
			ps.printf("%sfailoverState: ",ids(indent));
			ps.printf("%s",Port.FailoverState.toString(failoverState));
			ps.printf("%n");
		}
	}
	
	/**
	 * The header line has no colon, unlike the field helpers. Each path's seven fields print eight
	 * columns deeper and are followed by a blank line, which is the only separator between paths.
	 * Elements are dereferenced, so none may be null.
	 */
	public static void printHostFCPaths(PrintStream ps, int indent, String label, FCpaths[] fcd) {
		if (fcd == null || fcd.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent), label);
			for( FCpaths i : fcd) {
				printStr( ps, indent+8, "wwn", i.wwn);
				printPortPos( ps, indent+8, "portPos", i.portPos);
				printStr( ps, indent+8, "firmwareVersion", i.firmwareVersion);
				printStr( ps, indent+8, "vendor", i.vendor);
				printStr( ps, indent+8, "model", i.model);
				printStr( ps, indent+8, "driverVersion", i.driverVersion);
				printInt( ps, indent+8, "hostSpeed", i.hostSpeed);
				ps.printf("%n");
			}
		}		
	}
	/**
	 * Same layout as the FC path printer, with the initiator name and IP address in place of the
	 * WWN.
	 */
	public static void printHostiSCSIPaths(PrintStream ps, int indent, String label, iSCSIpaths[] isd) {
		if (isd == null || isd.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			for( iSCSIpaths i : isd) {
				printStr( ps, indent+8, "name", i.name);
				printPortPos( ps, indent+8, "portPos", i.portPos);
				printStr( ps, indent+8, "ipAddr", i.IPAddr);
				printStr( ps, indent+8, "firmwareVersion", i.firmwareVersion);
				printStr( ps, indent+8, "vendor", i.vendor);
				printStr( ps, indent+8, "model", i.model);
				printStr( ps, indent+8, "driverVersion", i.driverVersion);
				printInt( ps, indent+8, "hostSpeed", i.hostSpeed);
				ps.printf("%n");
			}
		}		
	}

	/**
	 * Writes the label and colon, then the line break in a separate call, then six descriptor
	 * strings eight columns deeper. A null object prints only the bracketed label.
	 */
	public static void printHostDescriptors(PrintStream ps, int indent, String label, Host.Descriptors hd) {
		if (hd == null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s:",ids(indent),label);
			ps.printf("%n");
			printStr(ps, indent+8, "location", hd.location);
			printStr(ps, indent+8, "ipAddr", hd.IPAddr);
			printStr(ps, indent+8, "os", hd.os);
			printStr(ps, indent+8, "model", hd.model);
			printStr(ps, indent+8, "contact", hd.contact);
			printStr(ps, indent+8, "comment", hd.comment);

		}		
	}	
	/**
	 * First level of the capacity tree. Sizes go at +8 and the allocated block is handed to
	 * printAllocCap, which nests the volumes and system blocks a further eight columns each. Under
	 * a device header at indent n, volume fields therefore print at n+24. A blank line follows the
	 * block.
	 */
	public static void printDeviceCap(PrintStream ps, int indent, String label, Capacity.DeviceCapacity dc) {
		if (dc == null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			printInt(ps, indent+8, "totalMiB", dc.totalMiB);
			printAllocCap(ps, indent+8, "allocated", dc.allocated);
			printInt(ps, indent+8, "freeMiB", dc.freeMiB);
			printInt(ps, indent+8, "freeInitializedMiB", dc.freeInitializedMiB);
			printInt(ps, indent+8, "freeUninitializedMiB", dc.freeUninitializedMiB);
			printInt(ps, indent+8, "unavailableCapacityMiB", dc.unavailableCapacityMiB);
			printInt(ps, indent+8, "failedCapacityMiB", dc.failedCapacityMiB);
			ps.printf("%n");
		}
	}
	/**
	 * Sizes use printInt, without grouping separators, throughout the capacity tree. A blank line
	 * closes this block after its two sub-blocks.
	 */
	public static void printAllocCap(PrintStream ps, int indent, String label, Capacity.AllocatedCapacity ac) {
		if (ac == null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			printInt(ps, indent+8, "totalAllocatedMiB", ac.totalAllocatedMiB);
			printVolumesCap(ps, indent+8, "volumes", ac.volumes);
			printSystemCap(ps, indent+8, "system", ac.system);
			ps.printf("%n");
		}
	}
	/**
	 * Sixteen volume-capacity sizes at +8, split between non-CPG and CPG space, followed by a
	 * blank line.
	 */
	public static void printVolumesCap(PrintStream ps, int indent, String label, Capacity.VolumesCapacity vc) {
		if (vc == null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			printInt(ps, indent+8, "totalVolumesMiB", vc.totalVolumesMiB);
			printInt(ps, indent+8, "nonCPGsMiB", vc.nonCPGsMiB);
			printInt(ps, indent+8, "nonCPGUserMiB", vc.nonCPGUserMiB);
			printInt(ps, indent+8, "nonCPGSnapshotMiB", vc.nonCPGSnapshotMiB);
			printInt(ps, indent+8, "nonCPGAdminMiB", vc.nonCPGAdminMiB);
			printInt(ps, indent+8, "CPGsMiB", vc.CPGsMiB);
			printInt(ps, indent+8, "CPGUserMiB", vc.CPGUserMiB);
			printInt(ps, indent+8, "CPGUserUsedMiB", vc.CPGUserUsedMiB);
			printInt(ps, indent+8, "CPGUserUnusedMiB", vc.CPGUserUnusedMiB);
			printInt(ps, indent+8, "CPGSnapshotMiB", vc.CPGSnapshotMiB);
			printInt(ps, indent+8, "CPGSnapshotUsedMiB", vc.CPGSnapshotUsedMiB);
			printInt(ps, indent+8, "CPGSnapshotUnusedMiB", vc.CPGSnapshotUnusedMiB);
			printInt(ps, indent+8, "CPGAdminMiB", vc.CPGAdminMiB);
			printInt(ps, indent+8, "CPGAdminUsedMiB", vc.CPGAdminUsedMiB);
			printInt(ps, indent+8, "CPGAdminUnusedMiB", vc.CPGAdminUnusedMiB);
			printInt(ps, indent+8, "unmappedMiB", vc.unmappedMiB);
			ps.printf("%n");
		}
	}
	/**
	 * Unlike the other capacity blocks, no blank line is written after the system fields.
	 */
	public static void printSystemCap(PrintStream ps, int indent, String label, Capacity.SystemCapacity sc) {
		if (sc == null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			printInt(ps, indent+8, "totalSystemMiB", sc.totalSystemMiB);
			printInt(ps, indent+8, "internalMiB", sc.internalMiB);
			printInt(ps, indent+8, "spareMiB", sc.spareMiB);
			printInt(ps, indent+8, "spareUsedMiB", sc.spareUsedMiB);
			printInt(ps, indent+8, "spareUnusedMiB", sc.spareUnusedMiB);

		}
	}	
	
	/**
	 * Port position and partner position share printPortPos with different labels. Mode, link
	 * state, type, protocol and failover state go through their decoding helpers.
	 */
	public static void print(Port.Properties vp, PrintStream ps, int indent) {

		ps.printf("%sPort:%n",ids(indent));
		printPortPos(ps, indent+4, "portPos", vp.portPos);
		printPortMode(ps, indent+4, vp.mode);
		printPortState(ps, indent+4, vp.linkState );
		printStr(ps, indent+4, "nodeWWN", vp.nodeWWN);
		printStr(ps, indent+4, "portWWN", vp.portWWN);
		printPortType(ps, indent+4, vp.type);
		printPortProtocol(ps, indent+4, vp.protocol);
		printStr(ps, indent+4, "label", vp.label);
		printPortDeviceArr(ps, indent+4, "device", vp.device);
		printPortPos(ps, indent+4, "partnerPos", vp.partnerPos);
		printPortFailoverState(ps, indent+4, vp.failoverState);
		printStr(ps, indent+4, "IPAddr",vp.IPAddr);	
		printStr(ps, indent+4, "iSCSIName",vp.iSCSIName);
	}

	/*-*****************************************************************
	/* print: System Info properties
	/*-**************************************************************** */
	public static void printNodeList(PrintStream ps, int indent, String label, Integer[] nodes) {
		// Only null is bracketed; an empty array prints the label with nothing after it. Each
		// number is unboxed from Integer, so a null element throws NullPointerException. Every
		// number is followed by a space, so nodes 0 and 1 give "onlineNodes: 0 1 ".
		if (nodes==null) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s: ",ids(indent),label);
			for(int i: nodes)
				ps.printf("%d ", i);
			ps.printf("\n");
		}
		
	}
	public static void print(SystemInfo.Properties sp, PrintStream ps, int indent) {

		// Sizes print without grouping separators. The two node lists print as space-separated
		// numbers on one line.
		ps.printf("%sSystem Info:%n",ids(indent));
		printInt(ps, indent+4, "id", sp.id);
		printStr(ps, indent+4, "name", sp.name);
		printStr(ps, indent+4, "IPv4Addr", sp.IPv4Addr);
		printStr(ps, indent+4, "IPv6Addr", sp.IPv6Addr);
		printStr(ps, indent+4, "model", sp.model);
		printStr(ps, indent+4, "serialNumber", sp.serialNumber);
		printStr(ps, indent+4, "systemVersion", sp.systemVersion);
		printInt(ps, indent+4, "totalNodes", sp.totalNodes);
		printInt(ps, indent+4, "masterNode", sp.masterNode);
		printNodeList(ps, indent+4, "onlineNodes", sp.onlineNodes);
		printNodeList(ps, indent+4, "clusterNodes", sp.clusterNodes);
		printInt(ps, indent+4, "chunkletSizeMiB", sp.chunkletSizeMiB);
		printInt(ps, indent+4, "totalCapacityMiB", sp.totalCapacityMiB);
		printInt(ps, indent+4, "allocatedCapacityMiB", sp.allocatedCapacityMiB);
		printInt(ps, indent+4, "freeCapacityMiB", sp.freeCapacityMiB);
		printInt(ps, indent+4, "failedCapacityMiB", sp.failedCapacityMiB);
		printStr(ps, indent+4, "location", sp.location);
		printStr(ps, indent+4, "owner", sp.owner);
		printStr(ps, indent+4, "contact", sp.contact);
		printStr(ps, indent+4, "comment", sp.comment);
		printStr(ps, indent+4, "timeZone", sp.timeZone);
		
	}
	
	/*-*****************************************************************
	/* print: Host properties
	/*-**************************************************************** */	
	public static void print(Host.Properties hp, PrintStream ps, int indent) {
		
		// FC paths, iSCSI paths and descriptors become blocks whose fields sit at indent+12, while
		// the remaining fields are single lines at indent+4.
		ps.printf("%sHost:%n",ids(indent));
		printStr(ps, indent+4, "name", hp.name);
		printInt(ps, indent+4, "id", hp.id);
		printStr(ps, indent+4, "domain", hp.domain);
		printHostFCPaths(ps, indent+4, "FCPaths", hp.FCPaths);
		printHostiSCSIPaths(ps, indent+4, "iSCSIPaths", hp.iSCSIPaths);
		printHostDescriptors(ps, indent+4, "Descriptors", hp.descriptors);
		// persona is printed as the raw number; no decoder is applied.
		printInt(ps, indent+4, "persona", hp.persona);
		printBool(ps, indent+4, "initiatorChapEnabled", hp.initiatorChapEnabled);
		printStr(ps, indent+4, "initiatorChapName", hp.initiatorChapName);	
		printBool(ps, indent+4, "targetChapEnabled", hp.targetChapEnabled);		 
		printStr(ps, indent+4, "targetChapName", hp.targetChapName);	


	}
	
	/*-*****************************************************************
	/* print: Capacity properties
	/*-**************************************************************** */	
	public static void print(Capacity.Properties sp, PrintStream ps, int indent) {

		// Four device blocks in a fixed order, each through printDeviceCap; a missing category
		// prints as its bracketed label.
		ps.printf("%sCapacity Info:%n",ids(indent));
		printDeviceCap(ps, indent+4, "ALLCapacity", sp.allCapacity);
		printDeviceCap(ps, indent+4, "FCCapacity", sp.FCCapacity);
		printDeviceCap(ps, indent+4, "NLCapacity", sp.NLCapacity);
		printDeviceCap(ps, indent+4, "SSDCapacity",  sp.SSDCapacity);
	}
	/**
	 * Writes no header of its own and indents its two fields eight columns past the given indent,
	 * so the caller prints any heading first. cpgp must not be null.
	 */
	public static void print(Capacity.LDLayoutCapacity cpgp, PrintStream ps, int indent) {
		printInt(ps, indent+8, "rawFreeMiB", cpgp.rawFreeMiB);
		printInt(ps, indent+8, "usableFreeMib", cpgp.usableFreeMiB);
		
	}
	
	/**
	 * Each member is preceded by a line break and printed eight columns deeper, and one final %n
	 * closes the last member's line. For example, members a and b give "setmembers:" followed by a
	 * and b on their own lines. Null and empty arrays print only the bracketed label.
	 */
	public static void printSetmembersArr(PrintStream ps, int indent, String label, String[] arr) {
		if (arr == null || arr.length == 0) {
			ps.printf("%s[%s]%n",ids(indent),label);
		} else {
			ps.printf("%s%s:",ids(indent),label);
			for (String ele : arr) {
				ps.printf("%n");
				ps.printf("%s",ids(indent+8));
				ps.printf("%s",ele);
			}
			ps.printf("%n");
		}
	}
	public static void print(Sets.Properties sp, PrintStream ps, int indent) {

		ps.printf("%sSets:%n",ids(indent));
		printInt(ps, indent+4, "id", sp.id);
		printStr(ps, indent+4, "name", sp.name);
		printStr(ps, indent+4, "domain", sp.domain);	
		printStr(ps, indent+4, "comment", sp.comment);
		printSetmembersArr(ps, indent+4, "setmembers", sp.setmembers);
		// The flash cache policy code is decoded only when present.
		printStr(ps, indent+4, "flashcachePolicy", (sp.flashCachePolicy==null)?null:Sets.FlashCachePolicy.toString(sp.flashCachePolicy));
	}
	
	/**
	 * Like the LDLayout capacity printer, it writes no header and puts its fields at indent+8.
	 * Type and priority codes are guarded before decoding, and the bandwidth values print through
	 * printLong because they are held as Long.
	 */
	public static void print(QOS.Properties qp, PrintStream ps, int indent) {
		printInt(ps, indent+8, "id", qp.id);
		printStr(ps, indent+8, "type", (qp.type==null)?null:QOS.QosTargetType.toString(qp.type));
		printStr(ps, indent+8, "name", qp.name);
		printBool(ps, indent+8, "enabled", qp.enabled);
		printStr( ps, indent+8, "priority", (qp.priority==null)?null:QOS.QosPriority.toString(qp.priority));
		printLong( ps, indent+8, "bwMinGoalKB", qp.bwMinGoalKB);
		printLong( ps, indent+8, "bwMaxLimitKB", qp.bwMaxLimitKB);
		printInt(ps, indent+8, "ioMinGoal", qp.ioMinGoal);
		printInt(ps, indent+8, "ioMaxLimit", qp.ioMaxLimit);
		
	}
	
	
	/*-*****************************************************************
	/* print: Wsapi configuration properties
	/*-**************************************************************** */	
	public static void print(wsapiConf.Properties wp, PrintStream ps, int indent) {

		// The HTTP and HTTPS states are printed as the strings held; ports and counts print as
		// plain numbers.
		ps.printf("%sWsapi Configuration:%n",ids(indent));
		printStr(ps, indent+4, "httpState", wp.httpState);
		printInt(ps, indent+4, "httpPort", wp.httpPort);
		printStr(ps, indent+4, "httpsState", wp.httpsState);
		printInt(ps, indent+4, "httpsPort", wp.httpsPort);
		printStr(ps, indent+4, "version", wp.version);
		printInt(ps, indent+4, "sessionsInUse", wp.sessionsInUse);
		printInt(ps, indent+4, "systemResourceUsage", wp.systemResourceUsage);
	}
	
	/*-*****************************************************************
	/* print: Port Devices properties
	/*-**************************************************************** */	

	public static void print(PortDevices.Properties vp, PrintStream ps, int indent) {

		// All ten fields are strings and go through printStr, so each shows its bracketed label
		// when null.
		ps.printf("%sPortDevices:%n",ids(indent));
		printStr(ps, indent+4, "portId", vp.portId);
		printStr(ps, indent+4, "loopId", vp.loopId);
		printStr(ps, indent+4, "hardAddr", vp.hardAddr);
		printStr(ps, indent+4, "nodeWWN", vp.nodeWWN);
		printStr(ps, indent+4, "portWWN", vp.portWWN);
		printStr(ps, indent+4, "commonFeatures", vp.commonFeatures);
		printStr(ps, indent+4, "serviceParams", vp.serviceParams);
		printStr(ps, indent+4, "bufferToBufferCredit", vp.bufferToBufferCredit);
		printStr(ps, indent+4, "frameLength", vp.frameLength);
		printStr(ps, indent+4, "virtualportWWN",vp.virtualportWWN);

	}
	
	/*-*****************************************************************
	/* print: FC Switches properties
	/*-**************************************************************** */	

	public static void print(FCSwitches.Properties qp, PrintStream ps, int indent) {
		// Fields sit eight columns under the header, whereas most other top-level printers use
		// four.
		ps.printf("%sFCSwitches:%n",ids(indent));
		printStr(ps, indent+8, "name", qp.name); 
		printStr(ps, indent+8, "logicalName",qp.logicalName);
		printStr(ps, indent+8, "type", (qp.type==null)?null:FCSwitches.FCSwitchesFabricType.toString(qp.type));
		printInt(ps, indent+8, "ports", qp.ports);
		printStr(ps, indent+8, "vendor", qp.vendor);

	}

	/*-*****************************************************************
	/* print: Remote Copy Group properties
	/*-**************************************************************** */	
	private static void printRCGPolicies(PrintStream ps, int indent, String label, RemoteCopyGroup.Policies policies) {
		// Always prints all four flags, each as its name when set or with a no_ prefix otherwise.
		// So autoRecover set and the rest clear gives "policies: autoRecover no_overPeriodAlert
		// no_autoFailover no_pathManagement ". A null object prints "[policies]".
		if (policies == null) {
				ps.printf("%s[policies]%n",ids(indent));
			} else {
				ps.printf("%spolicies: ",ids(indent));
				
				if( policies.autoRecover == true) {
					ps.printf("autoRecover ");
					}else {
						ps.printf("no_autoRecover ");
					}
				if( policies.overPeriodAlert == true) {
					ps.printf("overPeriodAlert ");
					}else {
						ps.printf("no_overPeriodAlert ");
					}
				if( policies.autoFailover == true) {
					ps.printf("autoFailover ");
					}else {
						ps.printf("no_autoFailover ");
					}
				
				if( policies.pathManagement == true) {
					ps.printf("pathManagement ");
					}else {
						ps.printf("no_pathManagement ");
					}
			
				ps.printf("%n");
			}
	}
	/**
	 * Fields print eight columns under the header, and each remote volume ends with a blank line.
	 * syncStatus is decoded to a name; the iteration fields are strings, while the sync time,
	 * offset and length print as integers.
	 */
	public static void printRCGRemoteVolumes(PrintStream ps, int indent, String label, RemoteCopyGroup.RemoteVolumes[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			for( RemoteCopyGroup.RemoteVolumes i : arr) {
				printStr( ps, indent+8, "targetName", i.targetName);
				printStr( ps, indent+8, "remoteVolumeName", i.remoteVolumeName);
				printInt( ps, indent+8, "remoteVolumeID", i.remoteVolumeID);
				printStr( ps, indent+8, "resyncSnapshotName", i.resyncSnapshotName);
				printStr( ps, indent+8, "syncSnapshotName", i.syncSnapshotName);
				printStr( ps, indent+8, "syncStatus", RemoteCopyGroup.VolumeSyncStatus.toString(i.syncStatus));
				printStr( ps, indent+8, "volumeIteration", i.volumeIteration);
				printStr( ps, indent+8, "syncIteration", i.syncIteration);
				printStr( ps, indent+8, "resyncIteration", i.resyncIteration);
				printInt( ps, indent+8, "volumeLastSyncTimeSec", i.volumeLastSyncTimeSec);				
				printStr( ps, indent+8, "volumeLastSyncTime", i.volumeLastSyncTime);
				printInt( ps, indent+8, "volumeSyncOffset", i.volumeSyncOffset);
				printInt( ps, indent+8, "volumeSyncLength", i.volumeSyncLength);
				printStr( ps, indent+8, "asyncOutstanding", i.asyncOutstanding);
				ps.printf("%n");
			}
		}		
	}
	/**
	 * Local volume fields sit twelve columns under the header. Each entry's remote volumes form a
	 * nested block whose header is at that same +12 and whose fields are at +20. Both the nested
	 * block and each local entry end with a blank line.
	 */
	public static void printRCGVolumes(PrintStream ps, int indent, String label, RemoteCopyGroup.DisplayVolumes[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			for( RemoteCopyGroup.DisplayVolumes i : arr) {
				printStr( ps, indent+12, "localVolumeName", i.localVolumeName);
				printInt( ps, indent+12, "localVolumeID", i.localVolumeID);	
				printRCGRemoteVolumes(ps, indent+12,"remoteVolumes", i.remoteVolumes);
				ps.printf("%n");
			}
		}		
	}
	/**
	 * Each target's fields print twelve columns deep. State and mode are decoded to names,
	 * policies go through the flag-list printer, and a blank line ends each target.
	 */
	public static void printRCGTargets(PrintStream ps, int indent, String label, RemoteCopyGroup.DisplayTargets[] arr) {
		if (arr == null || arr.length == 0) ps.printf("%s[%s]%n",ids(indent),label);
		else {
			ps.printf("%s%s%n",ids(indent),label);
			for( RemoteCopyGroup.DisplayTargets i : arr) {
				printStr( ps, indent+12, "targetName", i.targetName);
				printStr( ps, indent+12, "target", i.target);
				printBool( ps, indent+12, "roleReversed", i.roleReversed);
				printStr( ps, indent+12, "state", RemoteCopyGroup.State.toString(i.state));
				printStr( ps, indent+12, "Mode", RemoteCopyGroup.Mode.toString(i.mode));
				printInt( ps, indent+12, "syncPeriod", i.syncPeriod);
				printInt( ps, indent+12, "groupLastSyncTimeSec", i.groupLastSyncTimeSec);
				printStr( ps, indent+12, "groupLastSynctime", i.groupLastSyncTime);
				printRCGPolicies(ps, indent+12, "policies",i.policies);
				printStr( ps, indent+12, "remoteUsrCPG", i.remoteUserCPG);
				printStr( ps, indent+12, "remoteSnpCPG", i.remoteSnapCPG);
				ps.printf("%n");
			}
		}		
	}
	
	public static void print(RemoteCopyGroup.Properties rcg, PrintStream ps, int indent) {
		// Scalar fields come first at +4, then the volume and target blocks, which nest further. A
		// blank line ends the whole group so that consecutive groups are separated.
		ps.printf("%sRemoteCopyGroup:%n",ids(indent));
		printStr(ps, indent+4, "name", rcg.name);
		printInt(ps, indent+4, "id", rcg.id);
		printStr(ps, indent+4, "role", RemoteCopyGroup.Role.toString(rcg.role));
		printStr(ps, indent+4, "remoteGroupName", rcg.remoteGroupName);
		printStr(ps, indent+4, "localUsrCPG", rcg.localUserCPG);
		printStr(ps, indent+4, "localSnpCPG", rcg.localSnapCPG);
		printStr(ps, indent+4, "domain", rcg.domain);
		printRCGVolumes(ps, indent+4, "volumes", rcg.volumes);
		printRCGTargets(ps, indent+4, "targets", rcg.targets);
		ps.printf("%n");
		}
	
	/*-*****************************************************************
	/* print: FlashCache properties
	/*-**************************************************************** */	

	public static void print(Flashcache.Query vp, PrintStream ps, int indent) {

		// Sizes are in GiB rather than the MiB used elsewhere, and mode and state are decoded to
		// names by the Flashcache tables.
		ps.printf("%sFlashCache:%n",ids(indent));
		printInt(ps, indent+4, "sizeGiB", vp.sizeGiB);
		printStr(ps, indent+4, "mode", Flashcache.FlashcacheMode.toString(vp.mode));
		printStr(ps, indent+4, "state", Flashcache.FlashcacheState.toString(vp.state));
		printInt(ps, indent+4, "usedSizeGiB", vp.usedSizeGiB);

	}

}
