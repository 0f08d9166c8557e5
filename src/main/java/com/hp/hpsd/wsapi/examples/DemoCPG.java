package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.ChunkletPos;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.RAIDType;

import java.net.URL;
import java.util.Date;

/**
 * This class demonstrate with examples that how to use WSAPI.
 */
public class DemoCPG {
	/**
	 * Indent width handed to every PrintUtil.print call in this class.
	 */
	private final static Integer INDENT = 4;
	private static APIAccessor accessor = null;
	/**
	 * Change codes; each value must match the case label with the same meaning in updateCpg.
	 */
	private static int modifyCPGName = 1;
	private static int modifyGrowth = 2;
	private static int disableautoGrow = 3;
	private static int usedLDalertW = 4;
	private static int rmWarnAlert = 5;
	private static int ldLayout = 6;
	/**
	 * Current epoch milliseconds, so each run gets fresh names: a run at 1234 ms makes "CPG_1234"
	 * and renames it to "CPG_New1234".
	 */
	private static String postfix = String.format("%d",new Date().getTime());
	/**
	 * Shares postfix with the created CPG. Every step after the rename addresses the CPG by this
	 * name.
	 */
	private static String newCPGName = "CPG_New" + postfix;

	/**
	 * Runs CPG tests.
	 */
	private static void runCPGTests() {
		try {
			String cpg_name = "CPG_" + postfix;
			CPG.Parameters req = new CPG.Parameters(cpg_name);
			req.LDLayout = new LDLayout();
			req.LDLayout.HA = HAType.MAG.integerValue();
			// This URL is replaced by the URLs returned from updateCpg; the final delete uses the
			// one from the last step.
			URL res = accessor.create(req);
			CPG.Properties single_instance = null;
			single_instance = accessor.getCPG(cpg_name);
			// Step order matters: step 1 renames cpg_name to newCPGName, so every later step must
			// pass newCPGName.
			PrintUtil.print(single_instance, System.out, INDENT);
			
			// Calling the update CPG operation to modify the CPG
			// 1. Modify CPG name
			res = updateCpg(cpg_name, modifyCPGName);
			
			// 2. Modify the growth rate and limit of the CPG
			res = updateCpg(newCPGName, modifyGrowth);
			
			// 3. Disable auto grow
			res = updateCpg(newCPGName, disableautoGrow);
			
			// 4. Set Used ld warning alert
			res = updateCpg(newCPGName, usedLDalertW);
			
			// 5. Remove warning alert
			res = updateCpg(newCPGName, rmWarnAlert);
			
			// 6. Modify ld layout
			res = updateCpg(newCPGName, ldLayout);
			
			// delete the CPG
			new RemoteRepresentation<>().delete(res, accessor.getSessionKey());
		} catch (APIException e) {
			e.print(System.err);
			// A permission error gets an extra hint; other API errors are only printed.
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
		} catch (Exception e) {
			System.err.println("exception: " + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Modify the storage system CPG.
	 * @param name of the CPG to modify
	 * @param change is the type of modification done by the user for CPG
	 * @return URL for the CPG resource
	 */
	private static URL updateCpg(String name, int change) {
		// Stays null when modify throws, and the caller receives that null.
		URL res = null;
		try {
			CPG.ModifyParameters req = new CPG.ModifyParameters();
			// Any code without a case still sends the request, with no fields set.
			switch(change) {
				case 1: // modify name
					System.out.println("\nModifying CPG Name: " + name);
					// name is the current name; the new name is always newCPGName.
					req.newName = newCPGName;
					break;
				case 2: // Modify growth
					System.out.println("\nModifying growth increment and limit for CPG:" + name);
					// Both values are in MiB: 1000000 MiB is about 976 GiB per growth step.
					req.growthIncrementMiB = 1000000;
					req.growthLimitMiB = 50000000;
					break;
				case 3: // Disable Auto Grow 
					System.out.println("\nDisable autoGrow for CPG: " + name);
					req.disableAutoGrow = true;
					break;
				case 4: // Modify UsedLD Warning Alert
					System.out.println("\nSet usedLDWarnAlert for CPG: " + name);
					// 400000 MiB is about 390 GiB.
					req.usedLDWarningAlertMiB = 400000;
					break;
				case 5: // Remove Warning Alert
					System.out.println("\nRemove Warning Alert for CPG: " + name);
					req.rmWarningAlert = true;
					break;
				case 6: // Modify LDLayout
					System.out.println("\nModify LDLayout for CPG: " + name);
					req.LDLayout = new LDLayout();
					req.LDLayout.RAIDType = RAIDType.R1.integerValue();
					req.LDLayout.HA = HAType.MAG.integerValue();
					req.LDLayout.chunkletPosPref = ChunkletPos.FIRST.integerValue();
					break;
				default :
					System.err.println("\nModifying a CPG with invalid operation");
					break;
			}
			res = accessor.modify(name, req);
			//display the new CPG after modifying it
			try {
				CPG.Properties CPG1 = null;
				// Always reads newCPGName, which is the CPG's name from step 1 on. A display
				// failure is caught here so res is still returned.
				CPG1 = accessor.getCPG(newCPGName);
				PrintUtil.print(CPG1, System.out, INDENT);
			} catch (APIException e) {
				e.print(System.err);
			} catch (Exception e) {
				System.err.println("exception: " + e.getMessage());
				e.printStackTrace();
			}
		} catch (APIException e) {
			e.print(System.err);
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
		} catch (Exception e) {
			System.err.println("exception: " + e.getMessage());
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Demonstration of WSAPI for CPGs.
	 * @param storSys -  IP address/name of the storage system
	 * @param port - port number to be used ex 8080 for HTTPS, 8008 for HTTP
	 * @param user - user name of the storage system
	 * @param password - password of the storage system
	 * @param ssl_mode - flag ex. 0 to use http or 1 for https
	 */
	private static void demoCPG(String storSys, int port, String user, String password, int ssl_mode) {

		// Creating a CPG
		String scheme = "https";
		// Any ssl_mode other than 0 selects https.
		if(ssl_mode == 0) scheme = "http";

		// runCPGTests catches its own exceptions, so finish is reached unless the constructor
		// throws.
		try {
			// Creating an APIAccessor object to create a WSAPI session
			accessor = new APIAccessor(scheme, storSys, port, user, password);
			// test CPG operations, comment out to avoid test
			runCPGTests();
			// after all API operations are over call finish
			accessor.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the usage of the operation.
	 */
	private static void usage() {
		System.err.println("Usage:");
		System.err.println("demoCPG <storage-system>,<user>,<password>[,<ssl_mode>]");
		System.exit(-1);
	}

	/**
	 * Main method.
	 * Creates cpg as per the input parameters received and runs test operations on it.
	 * @param args - input string of parameters
	 */
	public static void main(String[] args) {
		// check for the total number of args
		if (args.length == 0) usage();
		// All settings come in one comma-separated argument. A comma inside the password splits it
		// into extra parts and changes the count.
		String[] parts = args[0].split(",");
		// check for arguments
		if (parts.length != 3 && parts.length != 4) {
			usage();
		}
		// now parse the arguments based on the need
		String storSys = parts[0];
		String user = parts[1];
		String password = parts[2];
		Integer ssl_mode = 1;
		Integer port = 8080; // for https

		// A non-numeric fourth part throws NumberFormatException, which main does not catch.
		if(parts.length == 4) 
			ssl_mode = Integer.parseInt(parts[3]);

		// ssl_mode is unboxed here, so these comparisons are by value.
		if ((ssl_mode != 0) && (ssl_mode != 1)) {
			System.err.println("Usage:");
			System.err.println("demoGPG <storage-system>,<user>,<password>[,<ssl_mode>]");
			System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
			System.exit(-1);
		}

		// The port follows the scheme: 8008 with http, 8080 with https.
		if(ssl_mode == 0) port = 8008; // for http
		// Perform the actual operations on CPG 
		demoCPG(storSys, port, user, password, ssl_mode);
		System.out.println("\nDemonstration of CPG operation completed.");
	}
}
