package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.Flashcache;
import com.hp.hpsd.wsapi.base.Sets;

import java.net.URL;
import java.util.Random;

/**
 * This example demos the FlashCache operation by Using WSAPI.
 */
public class DemoFlashcache {
	/**
	 * Set in demoFlashcache and shared by runFlashcacheTests.
	 */
	private static APIAccessor accessor = null;
	private final static Integer INDENT = 4;
	/**
	 * Used as the exclusive bound of nextInt, not as a seed, so the set number is 0 to 999.
	 */
	private final static Integer RAND_SEED = 1000;
	
	/**
	 * Tests the FlashCache operations.
	 */
	private static void runFlashcacheTests() {
		try {
			// First create a flashcache to test the APIS
			System.out.println("\n Creating Flashcache \n");
			Flashcache.Parameters req1 = new Flashcache.Parameters();
			Flashcache.FlashcacheOject flashcacheOject = new Flashcache.FlashcacheOject();
			flashcacheOject.mode = Flashcache.FlashcacheMode.Simulator.integerValue();
			flashcacheOject.sizeGiB = 64;
			req1.flashCache = flashcacheOject;
			// res1 is kept until the end and used to delete the flashcache.
			URL res1= accessor.create(req1);//flashcache will be created with this operation
			
			//Verify the flashcache information by get single instance operation
			System.out.println("\n Get Flashcache \n");
			Flashcache.Query instance = null;
			instance = accessor.getFlashcache();
			PrintUtil.print(instance, System.out, INDENT);
			
			//Then create a VV set to test the setflashcachepolicy API
			int setType = 1;
			//Update the set name here
			int tnum = new Random().nextInt(RAND_SEED);
			// %03d pads to three digits: 7 becomes "t007", giving "t007-vvset". Random names can
			// collide with a set left by an earlier run.
			String prefix = String.format("t%03d", tnum);
			String vvset_name = prefix + "-vvset";
			Sets.Parameters req2 = new Sets.Parameters(vvset_name);
			//we set the comment when the object is new
			req2.comment = "Demo WSAPI Sets.";
			System.out.println("\n VolumeSet is being created....");
			// setType selects the set kind; the same value must be passed to getSet below.
			URL res2 = accessor.create(req2, setType);
			System.out.println("\n VolumeSet is created....");
			
			//enable the flashcache policy on the VV set
			System.out.println("\n Modifying the Set for enabling flashcache.");
			Sets.SetFlashcache req3 = new Sets.SetFlashcache();
			req3.flashCachePolicy = Sets.FlashCachePolicy.ENABLED.integerValue();
			accessor.modify(vvset_name, req3);
			
			//Verify the VolumeSet information by get single instance operation
			System.out.println("\n Get Single instance for VolumeSet with flashCachepolicy.");
			Sets.Properties oneSet = null;
			oneSet = accessor.getSet(setType,vvset_name);
			PrintUtil.print(oneSet, System.out, INDENT);
			
			//Delete the VV-set				
			System.out.println("\n VolumeSet is being deleted....");
			// The set is deleted before the flashcache it uses.
			new RemoteRepresentation<>().delete(res2, accessor.getSessionKey());
			System.out.println("\n VolumeSet deleted....");
			
			//Delete flashcache
			System.out.println("\n FlashCache is being deleted....");
			new RemoteRepresentation<>().delete(res1, accessor.getSessionKey());
			System.out.println("\n FlashCache is deleted....");
			
		} catch (APIException e) {
			e.print(System.err);
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
		}
		catch (Exception e) {
			System.err.println("exception: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Demonstration of WSAPI for Flashcache.
	 * @param storSys -  IP address/name of the storage system
	 * @param port - port number to be used ex 8080 for HTTPS, 8008 for HTTP
	 * @param user - user name of the storage system
	 * @param password - password of the storage system
	 * @param ssl_mode - flag ex. 0 to use http or 1 for https
	 */
	private static void demoFlashcache(String storSys, int port, String user, String password, int ssl_mode) {

		// Performing FlashCache operations
		String scheme = "https";
		if(ssl_mode == 0) scheme = "http";

		try {
			// Creating an APIAccessor object to create a WSAPI session
			accessor = new APIAccessor(scheme, storSys, port, user, password);

			// test FlashCache operations, comment out to avoid test
			runFlashcacheTests();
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
		System.err.println("demoFlashcache <sys>,<user>,<password>");
		System.exit(-1);
	}

	/**
	 * Main method.
	 * Performs Flashcache operations by using the input parameters received.
	 * @param args - input string of parameters
	 */
	public static void main(String[] args) {
		// the demo always runs with http
		Integer ssl_mode = 0;
		// This demo has no ssl_mode argument; it always connects over http on 8008.
		Integer port = 8008; // http always

		// check for the total number of args
		String[] parts = args[0].split(",");
		
		// check for arguments
		if (parts.length != 3) {
			usage();
		}
		// now parse the arguments based on the need
		String storSys = parts[0];
		String user = parts[1];
		String password = parts[2];
		// Perform actual operations on FlashCache 
		demoFlashcache(storSys, port, user, password, ssl_mode);
		System.out.println("\nDemonstration of flashcache operation completed.");

	}
}
