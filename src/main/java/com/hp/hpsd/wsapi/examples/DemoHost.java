package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.Host;

import java.net.URL;
import java.util.ArrayList;

/**
 * This class demonstrates the host management task.
 */
public class DemoHost {
	private final static Integer INDENT = 4;
	/**
	 * Used when the arguments give no host name.
	 */
	private static String defaultHostname = "WSAPI_DEFAULT_HOST";
	private static String hostName = null;
	/**
	 * Set by the rename in modifyHost and only read for the delete message. It is static, so it
	 * keeps its value from the first createHost call into the second.
	 */
	private static String hostNewName = null;
	private static APIAccessor accessor = null;
	/**
	 * Change codes; each value must match the case label with the same meaning in modifyHost.
	 */
	private static int nameChange = 1;
	private static int personaChange = 2;
	private static int pathChange = 3;
	private static int chapChange = 4;

	private static void createHost(String name, int hostType){
		try{
			// step 1
			Host.Parameters req = new Host.Parameters(name);

			// hostType 0 builds an FC host; any other value builds an iSCSI host.
			if(hostType == 0) { // FC Host
				// step 2
				req.persona = Host.Persona.GENERIC_LEGACY.integerValue();
				// step 3
				req.forceTearDown = true;
				// step 4
				req.FCWWNs = new ArrayList<>();
				// The first WWN is queried again later by getHostWWN, so both places must keep the
				// same value.
				req.FCWWNs.add("20010002AC000111");
				req.FCWWNs.add("20010002AC000222");

				// step 5
				req.descriptors.location = "Fremont, CA";
				req.descriptors.IPAddr = "10.218.1.32";
				req.descriptors.contact = "John Harbaugh";
				req.descriptors.comment = "This is an FC host";
				req.descriptors.os = "Windows 2012";

			} else { //iSCSI Host
				// step 4
				req.iSCSINames = new ArrayList<>();
				req.iSCSINames.add("iqn.1986-03.com.sun:01:2a0500f0ffff.4c811043");

				// step 5
				req.descriptors.location = "Palo Alto, CA";
				req.descriptors.IPAddr = "10.218.16.88";
				req.descriptors.contact = "Jim Harbaugh";
				req.descriptors.comment = "This is an iSCSI host";
				req.descriptors.os = "Redhat 10";
			}
			// step 6
			System.out.println("\nCreating a host: " + name);
			// res is replaced by each modify result, and the final delete uses the last one.
			URL res = accessor.create(req);
			//display this host after creating it
			try {
				Host.Properties oneHost = null;
				oneHost = accessor.getHost(name);
				PrintUtil.print(oneHost, System.out, INDENT);
				// The rename runs last so the earlier modifies can still address the host by name.
				res = modifyHost(name, personaChange, hostType);
				res = modifyHost(name, pathChange, hostType);
				res = modifyHost(name, chapChange, hostType);
				res = modifyHost(name, nameChange, hostType);
				
			} catch (APIException e) {
				e.print(System.err);
			} catch (Exception e) {
				System.err.println("exception: " + e.getMessage());
			}

			//display all hosts at WSAPI
			System.out.println("*************************");
			System.out.println("Displaying all Hosts");
			System.out.println("*************************");
			//Get the array of Hosts information by getHosts API
			try {
				Host.Properties [] hosts = null;
				Host.Query hq = accessor.getHosts();
				hosts = hq.members;
				// A null members array throws here and is caught by the generic catch.
				for (Host.Properties host : hosts){
					PrintUtil.print(host, System.out, INDENT);
				}
			} catch (APIException e) {
				e.print(System.err);
			} catch (Exception e) {
				System.err.println("exception: " + e.getMessage());
			}
			
			//Query the Host by WWN
			if(hostType == 0) {
				System.out.println("*************************");
				System.out.println("Querying the host by the WWN");
				System.out.println("*************************");
				try {
					Host.Properties [] hosts = null;
					// Must equal the first WWN added in createHost for the FC host.
					Host.Query hq = accessor.getHostWWN("20010002AC000111");
					hosts = hq.members;
					for (Host.Properties host : hosts){
						PrintUtil.print(host, System.out, INDENT);
					}
				} catch (APIException e) {
					e.print(System.err);
				} catch (Exception e) {
					System.err.println("exception: " + e.getMessage());
				}
			}

			//now see what exception you get if you try to modify a host without specifying any parameter
			System.out.println("\n*************************************************************");
			System.out.println("Negative case for modifying host without specifying parameter");
			System.out.println("*************************************************************");
			//display the host with the host name specified by input parameter
			try {
				Host.Properties [] hosts = null;
				Host.Query hq = accessor.getHosts();
				hosts = hq.members;
				for (Host.Properties host : hosts){
					if(host.name.equals(name)) {
						PrintUtil.print(host, System.out, INDENT);
						break;
					}
				}
				// Code 0 reaches the default case, so the request carries no fields and shows the
				// server's error.
				modifyHost(name, 0, hostType);

			} catch (APIException e) {
				e.print(System.err);
			} catch (Exception e) {
				System.err.println("\nexception: " + e.getMessage());
			}
			
			if(hostNewName != null) 
				System.out.println("\nDeleting a host: " + hostNewName);
			else System.out.println("\nDeleting a host: " + name);
			
			// delete the host
			new RemoteRepresentation<>().delete(res, accessor.getSessionKey());
		} catch (APIException e) {
			e.print(System.err);
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
		} catch (Exception e) {
			System.err.println("exception: " + e.getMessage());
		}
	}

	private static URL modifyHost(String name, int change, int hostType) {
		URL res = null;
		try {
			// step 1
			Host.ModifyParameters req = new Host.ModifyParameters();
			// Now if user wants to modify the host by specifying chap option
			// then we will use the chap related parameters
			switch(change) {
			case 1: // modify name
				System.out.println("\nModifying host name for host: " + name);
				if(hostType == 0) { // FC host
					req.newName = "Foo";
					req.descriptors = new Host.Descriptors();
					req.descriptors.location = "San Francisco, CA";
					req.descriptors.IPAddr = "192.168.10.125";
					req.descriptors.comment = "FC host in SF, CA";
				} else { // iSCSI host
					req.newName = "Foo_iSCSI";
					req.descriptors = new Host.Descriptors();
					req.descriptors.location = "San Jose, CA";
					req.descriptors.IPAddr = "192.168.155.128";
					req.descriptors.comment = "iSCSI host in SJ, CA";
				}
				// Records the new name for the delete message in createHost.
				hostNewName = req.newName;
				break;
			case 2: // Modify Persona
				System.out.println("\nModifying a host persona for host: " + name);
				if(hostType == 0)
					req.persona = Host.Persona.VMWARE.integerValue();
				else req.persona = Host.Persona.EGENERA.integerValue();
				break;
			case 3: // add pathes
				System.out.println("\nModifying a host pathes for host: " + name);
				// Each host gets paths of the other kind: the FC host gets an iSCSI name, the
				// iSCSI host gets WWNs.
				req.pathOperation = 1; 
				if(hostType == 0) { // FC host
					req.iSCSINames = new ArrayList<>();
					req.iSCSINames.add("iqn.1991-06.com.microsoft:wsapi");
				} else { // iSCSI host
					req.FCWWNs = new ArrayList<>();
					req.FCWWNs.add("20010002AC000888");
					req.FCWWNs.add("20010002AC000999");
				}
				break;
			case 4: // Modify CHAP infor of the host
				System.out.println("\nModifying a host CHAP infor for host: " + name);
				if(hostType == 0) { // FC host
					req.chapOperation = 1; // Modify
					req.chapName = "defaultChapNameForFCHost";
					req.chapOperationMode = 1;
					req.chapSecret = "123456789012"; // 12 bytes
				} else { // iSCSI host
					req.chapOperation = 1; // Modify
					req.chapName = "defaultChapNameForiSCSIHost";
					req.chapOperationMode = 1; // for ISCSI
					req.chapSecret = "abcdefghijklmop";
				}
				break;
			default :
				System.err.println("\nModifying a host with invalid operation for host: " + name);
				break;
			}
			// modify the host now
			res = accessor.modify(name, req);
			//display this host after modifying it
			try {
				Host.Properties [] hosts = null;
				Host.Query hq = accessor.getHosts();
				hosts = hq.members;
				for (Host.Properties host : hosts){
					// After a rename the host is listed under its new name, so the match uses
					// newName when it is set.
					if(host.name.equals(req.newName != null ? req.newName : name)) {
						PrintUtil.print(host, System.out, INDENT);
						break;
					}
				}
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
	 * Demonstrates host operations.
	 * @param storSys -  IP address/name of the storage system
	 * @param port - port number to be used ex 8080 for HTTPS, 8008 for HTTP
	 * @param user - user name of the storage system
	 * @param password - password of the storage system
	 */
	private static void demoHost(String storSys, int port, String user, String password) {

		//use the default host name if the user doesnt provide one
		if(hostName == null) {
			System.out.println("Will use the default host.");
			// Both hosts derive from this name; the iSCSI host adds "_iSCSI".
			hostName = defaultHostname;
		}
		
		try {
			// Creating an APIAccessor object to create a WSAPI session
			accessor = new APIAccessor("https", storSys, port, user, password);

			// test Host operations, comment out to avoid test
			// create a new host
			createHost(hostName, 0);
			//again create a host with iSCSI port
			createHost(hostName + "_iSCSI",1);
			// after all API operations are over call finish
			accessor.finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints the correct usage of the operation.
	 */
	private static void usage() {
		System.err.println("Usage:");
		System.err.println("DemoHost <storage-system>,<port#>,<user>,<password>");
		System.err.println("DemoHost <storage-system>,<port#>,<user>,<password>,<hostname>");
		System.exit(-1);
	}

	/**
	 * Main method.
	 * Performs the actual host operations like create ,modify and then delete.
	 * @param args - input parameters passed for host operations
	 */
	public static void main(String[] args) {
		// check for the total number of args
		String[] parts = args[0].split(",");
		String storSys;
		Integer port;
		String user;
		String password;
		// Cleared so that only a fifth argument sets the host name.
		hostName = null;
		// check for arguments
		if (parts.length != 4 && parts.length != 5 && parts.length != 8) {
			usage();
		}
		// now parse the arguments based on the need
		storSys = parts[0];
		// A non-numeric port throws NumberFormatException, which main does not catch.
		port = Integer.parseInt(parts[1]);
		user = parts[2];
		password = parts[3];

		// Eight parts pass the count check above but reach default here, and usage exits.
		switch(parts.length) {
		case 4 :
			break;
		case 5 : // hostname specified
			hostName = parts[4];
			break;
		default:
			usage();
			return;			
		}

		// Perform actual operations on Host 
		demoHost(storSys, port, user, password);
		System.out.println("\nDemonstration of host operation completed.");
	}
}
