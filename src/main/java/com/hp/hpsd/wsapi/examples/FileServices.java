/*
 * Command-line demo that builds file-services storage on one or more storage systems, runs one
 * query or change against it, and then deletes what it made. main passes the arguments to
 * parseArgs, which fills the shared accList with one accessor per argument and returns the feature
 * number. For each accessor, initializeStorage makes a CPG plus the objects the feature needs and
 * records their URLs in a FileServicesStorage. displayFileServicesOutput then runs the feature
 * against those URLs, and removeStorage deletes the recorded FPGs and the CPG. finish closes the
 * accessor afterwards, even when a step throws.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.FileServicesUtility;
import com.hp.hpsd.wsapi.base.FPG;
import com.hp.hpsd.wsapi.base.FileServicesStorage;
import com.hp.hpsd.wsapi.base.FileShare;
import com.hp.hpsd.wsapi.base.FileStore;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.TaskFailedException;
import com.hp.hpsd.wsapi.base.TaskTimeoutException;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Random;

    /**
     * Example program to support various FileServices queries/updates
     * showing file services functionality.
     * 
     */
public class FileServices {

    /**
     * Shared list: parseArgs appends to it and main walks it in argument order. Only accessors
     * whose isCredentialed() returned true are ever added.
     */
    private static LinkedList<APIAccessor> accList = new LinkedList<APIAccessor>();

    public static void main(String[] args) {
        // Placeholder that is never read when there are no arguments, because that path exits
        // first.
        int fileServicesFeatureNumber = -3;
        try {
            // parse command line arguments
            if (args.length == 0) {
                usage();
                // Exits before any accessor exists, so there is nothing to finish.
                System.exit(-1);
            } else {
                // A malformed argument yields -1, and so does an unknown number such as 3. No case
                // handles these, so for such values only the CPG is created and removed.
                fileServicesFeatureNumber = parseArgs(args);
            }

            // process each configured system. This involves initializing, displaying outputs, removing
            // storages and cleaning up
            for (APIAccessor acc : accList) {
                // The try/finally sits inside the loop, so each accessor is finished even when its
                // own steps throw. The exception still leaves the loop for the outer catch, so
                // later systems in the list are not processed.
                try {
                    // Storage must exist before the display step, which reads URLs from this
                    // object; removal uses the same object to know what to delete.
                    FileServicesStorage fsStorage = initializeStorage(fileServicesFeatureNumber, acc);

                    displayFileServicesOutput(fileServicesFeatureNumber, acc, fsStorage);

                    // Reached only if display returns normally. Display swallows IOException and
                    // APIException itself, so those do not skip cleanup.
                    removeStorage(acc, fsStorage);
                } finally {
                    finish(acc);
                }
            }
        } catch (Throwable t) {
            // getMessage() may be null, which prints as "null"; the full stack trace follows.
            System.err.println("exception/error: " + t.getMessage());
            t.printStackTrace();
        }
    }

    /** 
     * Provides valid input parameter values and examples on FileServices feature numbers
     * 
     */
    private static void usage() {
	// Only feature numbers 1 and 2 have cases in initializeStorage and displayFileServicesOutput.
	// Each argument must hold six comma-separated items, in the order parseArgs reads them.
	String usage = 
        "\nArgument usage: <fileServicesFeatureNumber>,<scheme>,<storSys>,<port>,<user>,<password>\n"
        + "	1 -> query (get) FPGs\n"
        + "	2 -> modify (put) FileShare\n"
        + "\n"
        + "\n"
        + "EXAMPLES: \n"
        + "FileServices query for system s123.myplace.com with user name abc and password xyz,"
        + "with HTTPS on port 8080...\n"
        + "\n"
        + "Example-1: \n"
        + "for get FPGs\n"
        + "1,https,s123.myplace.com,8080,abc,xyz"
        ;

        System.err.println(usage);
    }

    /** 
     *  Initialize the accessor to the storage system
     * 
     */	
    private static void addToAccList(String scheme, int port, String storSys, String user,
            String password) {
        try {
            APIAccessor acc = new APIAccessor(scheme, storSys, port, user, password);
            // An accessor that constructs but reports no credentials is dropped without any
            // message, so main never uses or finishes it.
            if (acc.isCredentialed())
                accList.addLast(acc);
        } catch (APIException e) {
            // Failures are logged and swallowed, so parseArgs goes on to the remaining arguments.
            System.err.printf("APIException: %s%n", e.toString());
        } catch (IOException e) {
            System.err.printf("I/O exception: %s%n", e.getMessage());
        } catch (Exception e) {
            System.err.printf("Exception: %s%n", e);
            e.printStackTrace();
        }
    }

    /** 
     * Parse command line arguments, initialize the accessors to the storage systems
     * and return the requested feature number
     * 
     */
    private static int parseArgs(String[] args) {
        // Returned unchanged only when args is empty, which main rules out before calling.
        int fsFeatureNum = -2;
        // support multiple storage systems.
        // Each argument sets up an APIAccessor for accessing a Storage System.
        // Its items must be separated by a comma
        for (String arg : args) {
            // split drops trailing empty strings, so "1,https,h,8080,u," gives five parts and is
            // rejected. A password that contains a comma gives seven parts and is rejected too.
            String[] parts = arg.split(",");
            if (parts.length != 6) {
                System.err.printf("Incorrect number of comma-separated items in argument \"%s\"%n",
                        arg);
                System.err.printf("the length of the args is " + parts.length + "\n");
                usage();
                // Stops at the first bad argument. Accessors made from earlier arguments stay in
                // accList, and main still processes them with feature number -1.
                return -1;
            }

            String fsFeature = parts[0];
            String scheme = parts[1];
            String storSys = parts[2];
            String portStr = parts[3];
            String user = parts[4];
            String password = parts[5];

            try {
                // Each argument overwrites this value. With arguments "1,..." then "2,...",
                // feature 2 is applied to every system.
                fsFeatureNum = Integer.parseInt(fsFeature);
            } catch (NumberFormatException e) {
                System.err.println("\"fileServicesFeatureNumber\" should be an integer value");
                e.printStackTrace(System.err);
                return -1;
            }

            try {
                int port = Integer.parseInt(portStr);
                // The port is parsed before the accessor is built, so a bad port leaves no
                // accessor for this argument.
                addToAccList(scheme, port, storSys, user, password);
            } catch (NumberFormatException e) {
                System.err.println("\"port\" should be an integer value");
                e.printStackTrace(System.err);
                return -1;
            }
        }
        return fsFeatureNum;
    }

    /**
     * Closes one accessor and only logs its failures, so the finally block in main does not throw
     * a checked or runtime exception over one already in flight.
     */
    private static void finish(APIAccessor acc) {
        try {
            acc.finish();
        } catch (APIException e) {
            System.err.printf("APIException: %s%n", e.toString());
        } catch (IOException e) {
            System.err.printf("I/O exception: %s%n", e.getMessage());
        } catch (Exception e) {
            System.err.printf("Exception: %s%n", e);
            e.printStackTrace();
        }
    }

	/** 
	 * Initialize the storage system for fileservices demo. 
	 * 
	 */	
    public static FileServicesStorage initializeStorage(int fsFeatureNumber, APIAccessor acc)
            throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
        System.out.println(
                "\n******************************************************************************************************\n");
        System.out.println(
                "\n*************************Initializing Storage*********************************************************\n");

        // Collects the URL of every object created below, keyed by name. removeStorage reads the
        // CPG URL and the FPG map from it.
        FileServicesStorage fsStorage = new FileServicesStorage();

        // nextInt(1000) gives 0 to 999, producing names like sdkJavaFSDemo_cpg417. The CPG is
        // created for every feature number, including unknown ones.
        String cpgName = "sdkJavaFSDemo_cpg" + new Random().nextInt(1000);
        // This call sits outside the try, so if it throws nothing has been recorded and no cleanup
        // is attempted.
        URL cpgURL = FileServicesUtility.createCPG(acc, cpgName, RAIDType.R0,
                HAType.MAG);
        fsStorage.setCpgURL(cpgURL);

        try {
            switch (fsFeatureNumber) {
                case 1:
                    // Feature 1 builds three FPGs in the one CPG so the later query has several of
                    // them to list.
                    for (int i = 0; i < 3; i++) {
                        String fpgName = "sdkJavaFSDemo_fpg" + new Random().nextInt(1000);
                        // The URL is fetched by name only after creation returns. An FPG whose
                        // creation throws never enters the map, so removeStorage never tries to
                        // delete it.
                        FileServicesUtility.createAndVerifyFPG(acc, fpgName, cpgName);
                        fsStorage.getFpgTaskIDtoURLMap().put(fpgName,
                                FileServicesUtility.getFPGURL(acc, fpgName));
                    }
                    break;

                case 2:
                    // create FPG to put FileShare
                    String fpgName = "sdkJavaFSDemo_fpg" + new Random().nextInt(1000);
                    FileServicesUtility.createAndVerifyFPG(acc, fpgName, cpgName);
                    fsStorage.getFpgTaskIDtoURLMap().put(fpgName,
                            FileServicesUtility.getFPGURL(acc, fpgName));
                    // create VFS
                    String vfsName = "sdkJavaFSDemo_vfs" + new Random().nextInt(1000);
                    FileServicesUtility.createAndVerifyVFS(acc, fpgName, vfsName);
                    // Keys for nested objects come from concatenateName over the parent names in
                    // top-down order, such as [fpg, vfs] for this VFS.
                    fsStorage.getVfsTaskIDtoURLMap().put(FileServicesStorage.concatenateName(
                            new ArrayList<String>(Arrays.asList(fpgName, vfsName))),
                            FileServicesUtility.getVFSURL(acc, vfsName));

                    // create first file store
                    String fileStoreName = "sdkJavaFSDemo_fStore" + new Random().nextInt(1000);
                    // The store's URL is taken from the first link of the POST response instead of
                    // a separate lookup by name.
                    FileStore.PostResponse fStorePostResponse = FileServicesUtility.createFileStore(acc,
                            fileStoreName, vfsName, fpgName, 1);
                    fsStorage.getFileStoreTaskIDtoURLMap()
                            .put(FileServicesStorage.concatenateName(
                                    new ArrayList<String>(Arrays.asList(fpgName, vfsName, fileStoreName))),
                                    new URL(fStorePostResponse.links[0].href));
                    // create second filestore, marked "unique" so its share can be found later
                    String fileStoreName2 = "sdkJavaFSDemo_fStore" + new Random().nextInt(1000) + "unique";
                    // displayFileServicesOutput later passes getFileShareURL the same suffix
                    // appended to this store's name, to reach the OBJ share built on this store.
                    FileStore.PostResponse fStorePostResponse2 = FileServicesUtility.createFileStore(acc, fileStoreName2, vfsName, fpgName, 1);
                    fsStorage.getFileStoreTaskIDtoURLMap()
                            .put(FileServicesStorage.concatenateName(
                                    new ArrayList<String>(Arrays.asList(fpgName, vfsName, fileStoreName2))),
                                    new URL(fStorePostResponse2.links[0].href));
                    // create SMB file share object on first filestore
                    String fileShareName = "sdkJavaFSDemo_fShare" + new Random().nextInt(1000);
                    // The SMB share here and the OBJ share below reuse one share name. Their map
                    // keys differ only in the file-store element.
                    FileShare.PostAndPutResponse fSharePostResponse = FileServicesUtility
                            .createSMBFileShare(acc, fileShareName, fileStoreName, vfsName, fpgName);
                    fsStorage.getFileshareTaskIDtoURLMap()
                            .put(FileServicesStorage.concatenateName(
                                    new ArrayList<String>(Arrays.asList(fpgName, vfsName, fileStoreName, fileShareName))),
                                    new URL(fSharePostResponse.links[0].href));
                    // create OBJ file share object on second filestore
                    FileShare.PostAndPutResponse fSharePostResponse2 = FileServicesUtility
                            .createOBJFileShare(acc, fileShareName, fileStoreName2, vfsName, fpgName);
                    // Of the keys built here, only this one contains fileStoreName2, the name
                    // carrying the suffix that displayFileServicesOutput passes.
                    fsStorage.getFileshareTaskIDtoURLMap()
                            .put(FileServicesStorage.concatenateName(
                                    new ArrayList<String>(Arrays.asList(fpgName, vfsName, fileStoreName2, fileShareName))),
                                    new URL(fSharePostResponse2.links[0].href));
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // On failure, deletes the FPGs recorded so far and the CPG, then rethrows so main
            // still finishes the accessor. If removal itself throws, that exception replaces the
            // original one.
            removeStorage(acc, fsStorage);
            // Precise rethrow lets this compile even though Exception is caught, since the try
            // only throws the checked types this method declares.
            throw e;
        }
        System.out.println(
                "\n******************************************************************************************************\n");
        return fsStorage;
    }
	
	 /** 
	  *  Display output on fileservices. 
	  * 
	  */
    private static void displayFileServicesOutput(int fsFeatureNumber, APIAccessor acc,
            FileServicesStorage fsStorage) throws TaskTimeoutException, TaskFailedException,
            InterruptedException, IOException, APIException {

        // Stays empty unless a case sets it; only the headers of cases 1 and 2 print it.
        java.lang.String fsFeatureName = "";
        System.out.println(
                "\n******************************************************************************************************\n");
        System.out.println(
                "\n******************************************************************************************************\n");
        System.out.println("\n******************Showing File Services Output for " + acc.getUrlServer()
                + "*********************\n");

        // IOException and APIException are logged here and not rethrown, so main goes on to
        // removeStorage. Task timeouts, task failures and interruptions still propagate.
        try {
            FPG.Query fsData;
            switch (fsFeatureNumber) {
                case 1:
                    fsFeatureName = "get FPGs";
                    // Queries the FPGs from the system and prints the result through its toString.
                    fsData = acc.getFPGs();
                    System.out.println("\n*******************************File Services - "
                            + fsFeatureName + "******************************\n");
                    System.out.println(
                            "\n******************************************************************************************************\n");
                    System.out.println(fsData);
                    System.out.println(
                            "\n******************************************************************************************************\n");
                    break;

                case 2:
                    fsFeatureName = "Put FileShare";
                    System.out.println(
                            "\n******************************************************************************************************\n");
                    System.out.println("\n**********************************File Services - "
                            + fsFeatureName + "***************************************\n");
                    System.out.println(
                            "\n******************************************************************************************************\n");

                    //Modify a file share
                    System.out.println(
                            "\n\t***************************Modifying File-Share*********************************\n");
                    // Picks the OBJ share by passing the suffix given to the second file store's
                    // name. The map holds two share entries at this point.
                    URL objURL = FileServicesStorage
                            .getFileShareURL(fsStorage.getFileshareTaskIDtoURLMap(), "unique");
                    // The comment is changed first and the share is read back afterwards, so the
                    // printed data shows whether the change was applied.
                    FileServicesUtility.modifyOBJFileShareComment(acc, objURL,
                            "********MODIFIED COMMENT!!!*****");
                    FileShare.OBJGetParameters fileShareData = acc.getFileShare(objURL);
                    System.out.println(
                    		"\n\t\t*****************Displaying Modified File-Share******************\n");
                    System.out.println(fileShareData);
                    System.out.println(
                            "\n\t\t*****************************************************************\n");
                    break;

                // Reached for any number other than 1 or 2, such as -1 from a bad argument; only
                // the separator lines are printed.
                default:
                    fsFeatureName = "\n***Invalid FileServices FeatureNumber***";
                    fsData = null;
                    break;
            }
        } catch (IOException e) {
            System.err.printf("I/O exception: %s%n", e.getMessage());
        } catch (APIException e) {
            System.err.printf("APIException: %s%n", e.toString());
        }

        System.out.println(
                "\n******************************************************************************************************\n");
    }

	/**
	 * Remove the storage created for the demo (FPGs and the CPG).
	 * 
	 */
    private static void removeStorage(APIAccessor accessor, FileServicesStorage fsStorage)
            throws TaskTimeoutException, TaskFailedException,
            InterruptedException, IOException, APIException {
    	
        System.out.println(
                "\n******************************************************************************************************\n");
        System.out.println(
                "\n*****************************************Cleanup Storage**********************************************\n");
        System.out.println("\n\t*******************Deleting FPGs********************\n");

        // Only FPGs recorded in the map are deleted, and they go before the CPG that contains
        // them.
        for (URL url : fsStorage.getFpgTaskIDtoURLMap().values()) {
            FileServicesUtility.deleteFPG(accessor, url);
        }


        System.out.println("\n\t**********************Deleting CPGS*********************\n");
        // Runs only after every FPG deletion has returned; an exception from any of them skips
        // this step.
        FileServicesUtility.deleteCPG(accessor,fsStorage.getCpgURL());
        System.out.println(
                "\n\t************************All storage successfully removed************************");
        System.out.println(
                "\n******************************************************************************************************\n");
    }
}
