package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.QOS;
import com.hp.hpsd.wsapi.base.Sets;

import java.net.URL;
import java.util.Random;

/**
 * This class demonstrates the QOS rules  management task on a storage system.
 */
public class DemoQOS {
	private final static Integer INDENT = 4;
	/**
	 * Used as the exclusive bound of nextInt, so the set number is 0 to 999.
	 */
	private final static Integer RAND_SEED = 1000;
	private static APIAccessor accessor = null;

	/**
	 * Displays QOS rules information present in the storage system.
	 */
	private static void DisplayQOS() {
		System.out.println("\n");
		try {
			System.out.println("QOS Information:");
			// Lists every QOS rule on the system, including the one just created.
			QOS.Properties[] qos = accessor.getQoses().members;
			for (QOS.Properties aQos : qos) {
				PrintUtil.print(aQos, System.out, INDENT);
				System.out.printf("\n");
			}
			System.out.printf("\n");
			
			//Querying QOS rule with target name.
			System.out.println("QOS single instance for sys:all_others:");
			try {
				// Targets are named as "kind:name"; this one is the sys:all_others rule.
				QOS.Properties oneqos= accessor.getQos("sys:all_others");
				PrintUtil.print(oneqos, System.out, INDENT);
			}catch (APIException e) {
				// Matches on the exception text. Only a missing rule is tolerated; any other API
				// error goes to the outer catch.
				if(e.toString().contains("NON_EXISTENT_QOS_RULE")){
					System.out.println("Qos for sys:all_others does not exist.");

				}else{
					throw e;

				}
			}
		} catch (APIException e) {
			e.print(System.err);
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");

		} catch (Exception e) {
			System.err.println("exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Demonstration of WSAPI for QOS management.
	 * @param storSys -  IP address/name of the storage system
	 * @param port - port number to be used ex 8080 for HTTPS, 8008 for HTTP
	 * @param user - user name of the storage system
	 * @param password - password of the storage system
	 * @param ssl_mode - flag ex. 0 to use http or 1 for https
	 */
	private static void demoQOS(String storSys, int port, String user, String password, int ssl_mode) {
		// Creating a QOS
		String scheme = "https";
		if(ssl_mode == 0) scheme = "http";

		try {
			// Creating an APIAccessor object to create a WSAPI session
			accessor = new APIAccessor(scheme, storSys, port, user, password);

			//create a new vvset and the new qos rule.
			int tnum = new Random().nextInt(RAND_SEED);
			String prefix = String.format("t%03d", tnum);
			String vvset_name = prefix + "-vvset";
			// Modify and getQos use the prefixed target name, e.g. "vvset:t042-vvset".
			// QOS.Parameters takes the bare set name plus the VVSET type.
			String qos_name = "vvset:" + vvset_name;

			Sets.Parameters reqVVSet = new Sets.Parameters(vvset_name);
			
			//call the api to create vvset
			System.out.println("\n VolumeSet is being created....");
			System.out.println("\n volume set is " + vvset_name);
			QOS.Parameters reqQOS = new QOS.Parameters(vvset_name);

			// Each minimum goal stays at or below its maximum limit: 300 <= 350 KB and 340 <= 345.
			reqQOS.bwMinGoalKB = 300L;
			reqQOS.bwMaxLimitKB = 350L;
			reqQOS.ioMinGoal = 340;
			reqQOS.ioMaxLimit = 345;
			reqQOS.type =  QOS.QosTargetType.VVSET.integerValue();

			// The set must exist before a rule can target it, so it is created first. The 1 is the
			// set type.
			URL resVVSet = accessor.create(reqVVSet, Integer.valueOf(1));
			System.out.println("\n QOS is being created....");
			URL resQOS = accessor.create(reqQOS);

			//display all the qos rules, including the new qos rule we created
			DisplayQOS();

			System.out.println("\n QOS " + qos_name + " is being modified....");
			QOS.ModifyParameters reqMQOS = new QOS.ModifyParameters();
			// The new values still keep each goal below its limit: 310 <= 350 KB and 330 <= 335.
			reqMQOS.bwMinGoalKB = 310L;
			reqMQOS.bwMaxLimitKB = 350L;
			reqMQOS.ioMinGoal = 330;
			reqMQOS.ioMaxLimit = 335;
			//call the api to modify the qos
			resQOS = accessor.modify(qos_name, reqMQOS);

			System.out.println("\n Modified QOS is ....");
			//display the modified qos rule
			QOS.Properties oneqos= accessor.getQos(qos_name);
			PrintUtil.print(oneqos,System.out,INDENT);
			
			//delete the qos
			System.out.println("\n QOS rule is being deleted....");
			// resQOS now holds the URL from the modify call. The rule is deleted before the set it
			// targets.
			new RemoteRepresentation<>().delete(resQOS, accessor.getSessionKey());

			//clean up the vvset
			System.out.println("\n VolumeSet is being deleted....");
			new RemoteRepresentation<>().delete(resVVSet, accessor.getSessionKey());
			// after all API operations are over call finish
			accessor.finish();

		} catch (Exception e) {
			// Any failure skips the remaining deletes and finish.
			e.printStackTrace();
		}
	}

	/**
	 * Prints the correct usage of the operation.
	 */
	private static void usage() {
		System.err.println("Usage:");
		System.err.println("DemoQOS <storage-system>,<user>,<password>[,<ssl_mode>]");
		System.exit(-1);
	}

	/**
	 * Main method. Performs the actual QOS rules operations like create and then delete.
	 * @param args - input parameters for QOS rules operations
	 */
	public static void main(String[] args) {
		// check for the total number of args
		if (args.length == 0) usage();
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

		if(parts.length == 4) 
			ssl_mode = Integer.parseInt(parts[3]);

		// ssl_mode is unboxed here, so these comparisons are by value.
		if ((ssl_mode != 0) && (ssl_mode != 1)) {
			System.err.println("Usage:");
			System.err.println("DemoQOS <storage-system>,<user>,<password>[,<ssl_mode>]");
			System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
			System.exit(-1);
		}

		// The port follows the scheme: 8008 with http, 8080 with https.
		if(ssl_mode == 0) port = 8008; // for http

		// Perform the actual operations on QOS rules 
		demoQOS(storSys, port, user, password, ssl_mode);
		System.out.println("\nDemonstration of QOS rules completed.");
	}
}
