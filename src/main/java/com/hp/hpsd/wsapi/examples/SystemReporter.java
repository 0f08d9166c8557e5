/*
 * Command-line example that connects to one or more storage systems through the WSAPI accessor,
 * creates three demo CPGs on each, runs one chosen System Reporter query, prints the result and
 * then deletes those CPGs. Each argument holds six comma-separated fields; parseArgs turns each
 * into a logged-in accessor kept in the shared static accList and returns the feature number of
 * the last argument. displaySRStats then does setup, query and teardown per accessor, and finish
 * logs every listed accessor out, even after an error.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.SRQuery;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SystemReporter {
	
	/**
	 * Filled only by addToAccList, and only with accessors that report credentials; displaySRStats
	 * and finish both iterate it, so an accessor that failed to log in is neither queried nor
	 * finished.
	 */
	private static LinkedList<APIAccessor>	accList = new LinkedList<APIAccessor>();
	
	/***************************************************************************
	 * The SystemReporter application - as a series of examples using * the WSAPI
	 * + System Reporter along with storage sub-system (CPG) setup * & tear down.
	 **************************************************************************/

	public static void main(String[] args) {
		int systemReporterFeatureNumber = -3;

		try {
			
			/** Parse comma-seperated argument list */

			if (args.length == 0) {
				usage();
				// System.exit halts the JVM, so the finally block's finish() does not run here;
				// accList is still empty at this point.
				System.exit(-1);
			} else {
				// A malformed argument makes parseArgs return -1, which reaches the default case
				// of the switch; accessors added from earlier, valid arguments are still used for
				// the demo.
				systemReporterFeatureNumber = parseArgs(args);
			}
			
			displaySRStats(systemReporterFeatureNumber);
			
		} catch (Throwable t) {
			System.err.println("exception/error: " + t.getMessage());
			t.printStackTrace();
		} finally {
			// Runs after a normal return or any Throwable caught above, so each listed session is
			// closed.
			finish();
		}
	}

	private static void usage() {
		String usage = "\nArgument usage: <systemReporterFeatureNumber>,<scheme>,<storSys>,<port>,<user>,<password>\n" +
				"systemReporterFeatureNumber:\n" +
				"\t1 -> cpgspacedata-vstime | hourly\n" +
				"\t2 -> cpgspacedata-vstime | hires;RAIDType:1,3\n" +
				"\t3 -> cpgspacedata-vstime | hires;RAIDType:1,3;name:sdkJavaSRDemo_cpg1\n" +
				"\t4 -> physicaldiskcapacity-attime | daily\n" +
				"\t5 -> physicaldiskcapacity-attime | hires;groupby:volumeName,hostname\n" +
				"\t6 -> physicaldiskcapacity-attime | hires?query=\"lun EQ 1,3 AND volumeName EQ sdkSRDemo_volume1\"\n" +
				"\t7 -> vlunstatistics-attime | hourly\n" +
				"\t8 -> cpgspacedata-vstime | hourly;summary:min,max,avg,37\n" + 
				"\t9 -> vlunstatistics-attime | hires;compareby:top,5,totalIOPS;summary:max,avg,83,onlyCompareby\n" +
				"***NOTE***\n" + 
				"For systemReporterFeatureNumber 7, make sure you have VLUNs on the system in order for the\n" +
				"System Reporter to be able to dispplay vlunstatistics.\n" +
				"For all other systemReporterFeatureNumbers, 3 example CPGs are created by this program.\n" +
				"Historical System Reporter Statistics for previous VLUNs, CPGs and Physical Disks,\n" +
				"that previously existed on your system, could also be displayed.\n\n\n" +
				"EXAMPLES: \n" + 
				"SystemReporter query for system s123.myplace.com with user name abc and password xyz,with HTTPS on port 8080...\n\n" + 
				"Example-1: \n" + 
				"for cpgspacedata-vstime with the systemReporterFilter: hourly\n" + 
				"1,https,s123.myplace.com,8080,abc,xyz\n\n" + 
				"Example-2: \n" + 
				"for cpgspacedata-vstime with the systemReporterFilter: hires, RAIDType=1&3\n" +
				"2,https,s123.myplace.com,8080,abc,xyz";
		
		System.err.println(usage);
	}

	/*
	 * Create a APIAccessor object
	 */

	private static void addToAccList(String scheme,
			int port, String storSys, String user, String password) {

		try {
			// Any exception from construction is printed and swallowed, so an unreachable or
			// rejected system is skipped and parsing continues with the next argument.
			APIAccessor acc = new APIAccessor(scheme, storSys, port, user,
					password);
			if (acc.isCredentialed()) {
				accList.addLast(acc);
			}
		} catch (APIException e) {
			System.err.printf("APIException: %s%n", e.toString());
		} catch (IOException e) {
			System.err.printf("I/O exception: %s%n", e.getMessage());
		} catch (Exception e) {
			// general catch-all
			System.err.printf("Exception: %s%n", e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns the feature number of the last argument, or -1 at the first bad one. For example,
	 * "1,https,s123.myplace.com,8080,abc,xyz" yields feature 1 and an accessor for port 8080.
	 */
	private static int parseArgs(String[] args) {

		int port = -2;
		int srFeatureNum = -2;

		for (String arg : args) {

			// Splitting on every comma means a password containing a comma yields more than six
			// parts and the argument is rejected.
			String[] parts = arg.split(",");
			if (parts.length != 6) {
				System.err.printf(
						"Incorrect number of comma-separated items in argument \"%s\"%n",
						arg);

				System.err.printf("the length of the args is "	+parts.length+"\n");
				usage();
				return -1;
			}

			String srFeature = parts[0];
			String scheme = parts[1];
			String storSys = parts[2];
			String portStr = parts[3];
			String user = parts[4];
			String password = parts[5];
			
			try {
				srFeatureNum = Integer.parseInt(srFeature);
			} catch (NumberFormatException e) {
				System.err.println("\"systemReporterFeatureNumber\" should be an integer value");
				e.printStackTrace(System.err);
				return -1;
			}

			try {
				port = Integer.parseInt(portStr);
				// Reached only if the port parses, so no accessor is built for a non-numeric port.
				addToAccList(scheme, port, storSys, user, password);
			} catch (NumberFormatException e) {
				System.err.println("\"port\" should be an integer value");
				e.printStackTrace(System.err);
				return -1;
			}
		}
		return srFeatureNum;
	}

	/**
	 * Create a cpg  - using the given name, raid and HA type (mag, port, cage).
	 */
	private static URL createCPG(APIAccessor acc, String cpgName, RAIDType rType, HAType haType) {

		// Stays null if creation fails; the caller still adds that null to its list of CPGs to
		// delete.
		URL cpgURL = null;
		System.out.println("** Creating CPG: " + cpgName + ", for " + acc.getUrlServer());

		CPG.Parameters cpgReq = new CPG.Parameters(cpgName);
		// The layout carries the HA and RAID settings as the integer codes of the given enum
		// values.
		cpgReq.LDLayout = new LDLayout();
		cpgReq.LDLayout.HA = haType.integerValue();
		cpgReq.LDLayout.RAIDType = rType.integerValue();

		try {
			cpgURL = acc.create(cpgReq);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (APIException e) {
			// Permission denial gets an extra message; every APIException is then printed by its
			// own print method.
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue()) {
				System.err.printf("permission denied!%n");
			}
			e.print(System.err);
		}
		return cpgURL;		
	}
	
	/**
	 * Remove the cpg (Storage array) we created for the System 
	 * Reporter API Example
	 */
	private static void removeStorage(APIAccessor accessor, List<URL> cpgURLs) {
		// The final print shows this marker after a full success, or repeats the error text after
		// a failure.
		String errorMessage = "*---*";
		
		System.out.println("\nDeleting Demo Storage...");
		try {
			// The first failed delete ends the loop through the catch, so later CPGs in the list
			// are not attempted.
			for (int i = 0; i < cpgURLs.size(); i++) {
				// A new RemoteRepresentation is used for each delete, authorised with the
				// accessor's current session key.
				new RemoteRepresentation<>().delete(cpgURLs.get(i),
						accessor.getSessionKey());
			}
			System.out.println("\nSuccesfully Deleted Demo Storage...");
			
		} catch (IOException e) {
			errorMessage = "\nError deleting Demoo Storage...";
			System.out.println(errorMessage);
			e.printStackTrace();
		} catch (APIException e) {
			errorMessage = "\nError deleting Demoo Storage...";
			System.out.println(errorMessage);
			e.printStackTrace();
		}

		System.out.println(errorMessage);		
	}
	
	private static void displaySRStats(int srFeatureNumber) {
		
		SRQuery srData  = null;
		
		// Initial capacity for the list that receives the three createCPG results below.
		final int storageCount = 3;
		
		// Every numbered case overwrites this, so "hires" is only printed in the default case.
		String srFilter = "hires";
		String srFeatureName = "";
		
		
		for (APIAccessor acc : accList) {
			
			System.out.println("\n******************************************************************************************************\n");
			
			/** Create the objects required for the demo */	
			List<URL> cpgURLs = new ArrayList<URL>(storageCount);
			// The cpg1 name is the one matched by the name filter in case 3; the three CPGs use
			// RAID R0, R1 and R5 with magazine, magazine and port HA.
			cpgURLs.add(createCPG(acc, "sdkJavaSRDemo_cpg1", RAIDType.R0, HAType.MAG));
			cpgURLs.add(createCPG(acc, "sdkJavaSRDemo_cpg2", RAIDType.R1, HAType.MAG));
			cpgURLs.add(createCPG(acc, "sdkJavaSRDemo_cpg3", RAIDType.R5, HAType.PORT));
			
			System.out.println("\n******************************************************************************************************\n");
			
			System.out.println("** Showing SystemReporter Data for " + acc.getUrlServer());
			try {
					// Picks the accessor query method and its filter string from the feature
					// number; cases 1 to 3 and 8 read CPG space, 4 to 6 physical disk capacity, 7
					// and 9 VLUN statistics.
					switch (srFeatureNumber) {
					case 1: srFilter = "hourly";
							srData = acc.getSRCPGSpaceVsTime(srFilter);
							srFeatureName = "CPGSpace VsTime Data";
						    break;
					case 2: srFilter = "hires;RAIDType:1,3";
							srData = acc.getSRCPGSpaceVsTime(srFilter); 
							srFeatureName = "CPGSpace VsTime Data";
							break;
            		case 3: srFilter = "hires;RAIDType:1,3;name:sdkJavaSRDemo_cpg1";
            				srData = acc.getSRCPGSpaceVsTime(srFilter);
							srFeatureName = "CPGSpace VsTime Data";
            				break;
                    case 4: srFilter = "daily";
                    		srData = acc.getSRPDCapacityAtTime(srFilter); 
                    		srFeatureName = "PhysicalDiskCapacity AtTime Data";
                    		break;
                    case 5: srFilter = "hires;groupby:type,mag";
							srData = acc.getSRPDCapacityAtTime(srFilter); 
							srFeatureName = "PhysicalDiskCapacity AtTime Data";
							break;  
                	case 6: srFilter = "hires?query=\"type EQ FC,NL\"";
							srData = acc.getSRPDCapacityAtTime(srFilter);
							srFeatureName = "PhysicalDiskCapacity AtTime Data";
							break; 
                	case 7: srFilter = "hourly";
							srData = acc.getSRStatsVlunVsTime(srFilter);
							srFeatureName = "VLunStatistics AtTime Data";
							break;
                	case 8: srFilter = "hourly;summary:min,max,avg,37";
							srData = acc.getSRCPGSpaceVsTimeSummary(srFilter);
							srFeatureName = "CPGSpace VsTime Summary";
							break;
                	case 9: srFilter = "hires;compareby:top,5,totalIOPS;summary:max,avg,83,onlyCompareby";
							srData = acc.getSRStatsVlunAtTimeSummary(srFilter);
							srFeatureName = "VLunStatistics AtTime Summary";
							break;
					// Covers any other number, including -1 from parseArgs; srData is reset so
					// nothing from an earlier accessor is printed.
					default: srFeatureName = "\n***Invalid systemReporterFeatureNumber***";
							srData = null;
				}
				
				System.out.println("\n******************************************************************************************************");
				System.out.println("\nSystem Reprter - " + srFeatureName);
				System.out.println("\nsrFilter: " + srFilter);
				System.out.println("\n******************************************************************************************************\n");
				// Prints the result through its toString, or "null" for the default case.
				System.out.println(srData);
				System.out.println("\n******************************************************************************************************");
				
            } catch (IOException e) {
				System.err.printf("I/O exception: %s%n", e.getMessage());
			} catch (APIException e) {
				System.err.printf("APIException: %s%n", e.toString());		
			} finally {
				// Runs whether the query succeeded or threw, so the demo CPGs are removed for each
				// accessor; an exception other than IOException or APIException still goes up to
				// main after the removal.
				removeStorage(acc, cpgURLs);
			}
		}	
	}
	
	/**
	 * Finish/Logout all of the accessors.
	 */
	private static void finish() {
		// Each accessor's failure is caught separately, so one failing logout does not stop the
		// rest.
		for (APIAccessor acc : accList) {
			try {
				acc.finish();
			} catch (APIException e) {
				System.err.printf("APIException: %s%n", e.toString());
			} catch (IOException e) {
				System.err.printf("I/O exception: %s%n", e.getMessage());
			} catch (Exception e) {
				// general catch-all
				System.err.printf("Exception: %s%n", e);
				e.printStackTrace();
			}
		}
	}
}
