package com.hp.hpsd.wsapi.accessor;

import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.FPG;
import com.hp.hpsd.wsapi.base.FileShare;
import com.hp.hpsd.wsapi.base.FileStore;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.TaskFailedException;
import com.hp.hpsd.wsapi.base.TaskTimeoutException;
import com.hp.hpsd.wsapi.base.VFS;

import java.io.IOException;
import java.net.URL;

/**
 * File Services Utility class provides methods that are commonly used by different file services sample codes
 */
public class FileServicesUtility {
	
	/**
	 * Delete the CPG provided in the given accessor
	 * @param accessor the resource accessor
	 * @param storageURL the CPG URL to be deleted
	 */
	public static void deleteCPG(APIAccessor accessor, URL storageURL) {
		// Failures are only printed. The method returns normally either way, so callers cannot
		// tell whether the CPG was deleted.
		String errorMessage = "*---*";
        System.out.println("\n\t******************Deleting CPG*************************\n");
		try {
	        new RemoteRepresentation<>().delete(storageURL, accessor.getSessionKey());
	        System.out.println("\n\t***************Succesfully Deleted CPG*****************\n");
        } catch (IOException e) {
    		errorMessage = "\nError deleting Demoo Storage...";
        	System.out.println(errorMessage);
			e.printStackTrace();
		} catch (APIException e) {
    		errorMessage = "\nError deleting Demoo Storage...";
        	System.out.println(errorMessage);
			e.printStackTrace();
		}
	}

	/**
	 * Delete the FPG provided in the given accessor
	 * @param accessor the resource accessor
	 * @param storageURL the FPG URL to be deleted
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static FPG.PostAndDeleteResponse deleteFPG(APIAccessor accessor, URL storageURL)
		throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		String errorMessage = "*---*";
        System.out.println("\n\t*****************Deleting FPG***********************\n");
     	FPG.PostAndDeleteResponse deleteResponse = null;
		
		// Unlike deleteCPG, errors are logged and then rethrown, so verification below never runs
		// on a failed request.
		try {
			deleteResponse = new RemoteRepresentation<Void, FPG.PostAndDeleteResponse>().delete(storageURL, accessor.getSessionKey(), FPG.PostAndDeleteResponse.class).output;
        } catch (IOException e) {
    		errorMessage = "\nError deleting Demoo Storage...";
        	System.out.println(errorMessage);
			e.printStackTrace();
			throw e;
		} catch (APIException e) {
    		errorMessage = "\nError deleting Demoo Storage...";
        	System.out.println(errorMessage);
			e.printStackTrace();
			throw e;
		}
		
		/* Verify this operation */
		VerificationUtility.verifyRemoval(accessor, deleteResponse.taskId);

        System.out.println("\n\t*****************Succesfully Deleted FPG*************\n");
	
        return deleteResponse;
	}
	
	/**
	 * Create a CPG with the given information
	 * @param acc the resource accessor
	 * @param cpgName name of the CPG to be created
	 * @param rType the RAID level
	 * @param haType the high availability access type
	 * @return
	 */
	public static URL createCPG(APIAccessor acc, String cpgName, RAIDType rType, HAType haType) {
		// Stays null if the request fails. Errors are printed, not thrown, so callers must
		// null-check the result.
		URL cpgURL = null;
		
        System.out.println("\n******Creating CPG: " + cpgName + ", for " + acc.getUrlServer() + "*********\n");

		/* CPG Parameters for Post CPG */
		CPG.Parameters cpgReq = new CPG.Parameters(cpgName);
		cpgReq.LDLayout = new LDLayout();
		// HA and RAID type are sent as integers taken from the enums.
		cpgReq.LDLayout.HA = haType.integerValue();
		cpgReq.LDLayout.RAIDType = rType.integerValue();

		/* Post the request 					*/
		try {
			cpgURL = acc.create(cpgReq);
	        System.out.println("\n\n********************Succesfully Created CPG " + cpgName + "*********************\n\n");
		} catch (IOException e) { e.printStackTrace();
		} catch (APIException e) {
			// PERM_DENIED gets an extra line before the full exception dump. Every other API error
			// is dumped the same way.
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
		}
		return cpgURL;
	}
	
	/**
	 * Creates an FPG with the given information and verify successful creation
	 * @param acc
	 * @param fpgName
	 * @param cpgName
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static FPG.PostAndDeleteResponse createAndVerifyFPG(APIAccessor acc, String fpgName, String cpgName)
			throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		FPG.PostAndDeleteResponse postResponse = null;
		
        System.out.println("\n\n********Creating FPG: " + fpgName + ", for " + acc.getUrlServer() + "*******\n\n");
		
		/* FPG Parameters for Post FPG */
		FPG.postParameters fpgReq = new FPG.postParameters(fpgName);
		fpgReq.cpg = cpgName;
		// Every FPG created here is fixed at 1 TiB.
		fpgReq.sizeTiB = 1;
		/* Post the request 					*/
		try {
			postResponse = acc.create(fpgReq);
		} catch (IOException e) { e.printStackTrace();
			throw e;
		} catch (APIException e) {
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
			throw e;
		}

		/* Verify this operation */
		VerificationUtility.verifyCreation(acc, postResponse.taskId, fpgName);
        
        return postResponse;
	}
	
	/**
	 * Creates a VFS with the given information and verify successful creation
	 * @param acc
	 * @param fpgName
	 * @param vfsName
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static VFS.postResponse createAndVerifyVFS(APIAccessor acc, String fpgName, String vfsName)
			throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		/* IP Address parameter */
		VFS.IPInfo vfsIP = new VFS.IPInfo();
		// Each call picks a new random address, so repeated runs do not reuse an IP.
		vfsIP.IPAddr = VFS.generateRandomIPAddress();
		vfsIP.netmask = "255.255.0.0";
		VFS.postResponse postResponse = null;
		
        System.out.println("\n********Creating VFS: " + vfsName + ", for " + acc.getUrlServer() + "******\n");

		/* VFS Parameters for Post VFS */
		VFS.postParameters vfsReq = new VFS.postParameters(vfsName);
		vfsReq.IPInfo = vfsIP;
		vfsReq.fpg = fpgName;

		/* Post the request 					*/
		try {
			postResponse = acc.create(vfsReq);
		} catch (IOException e) { e.printStackTrace();
			throw e;
		} catch (APIException e) {
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
			throw e;
		}

		/* Verify this operation 				*/
        VerificationUtility.verifyCreation(acc, postResponse.taskId, vfsName);
		
        return postResponse;
	}
	
	/**
	 * Creates a File Store with the given information
	 * @param acc
	 * @param fStoreName
	 * @param vfsName
	 * @param fpgName
	 * @param secmode
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static FileStore.PostResponse createFileStore(APIAccessor acc, String fStoreName, String vfsName, String fpgName, Integer secmode) 
			throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		// Unlike the FPG and VFS helpers, this one does no task verification after the POST.
		FileStore.PostResponse postResponse = null;
		
        System.out.println("\n***Creating File Store: " + fStoreName + ", for " + acc.getUrlServer() + "***\n");

		/* FileStore Parameters for Post FileStore */
		FileStore.postParameters fStoreReq = new FileStore.postParameters(fStoreName);
		fStoreReq.fpg = fpgName;
		fStoreReq.vfs = vfsName;
		// secmode is passed through unchanged. This method does not check it.
		fStoreReq.securityMode = secmode;
		
		/* Post the request 					*/
		try {
			postResponse = acc.create(fStoreReq);
	        System.out.println("\n\n****************************Succesfully Created FileStore**************************\n\n");
		} catch (IOException e) { e.printStackTrace();
			throw e;
		} catch (APIException e) {
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
			throw e;
		}
        
        return postResponse;
	}
	
	/**
	 * Creates an SMB File Share with the given information
	 * @param acc
	 * @param fShareName
	 * @param fStoreName
	 * @param vfsName
	 * @param fpgName
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static FileShare.PostAndPutResponse createSMBFileShare(APIAccessor acc, String fShareName, String fStoreName, String vfsName, String fpgName)
			throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		FileShare.PostAndPutResponse postResponse = null;
		
		System.out.println("\n***Creating SMB File Share: " + fShareName + ", for " + acc.getUrlServer() + "***\n");
		
		/* FileShare Parameters for Post FileShare */
		FileShare.SMBPostParameters fShareReq = new FileShare.SMBPostParameters(fShareName);
		// Share type code sent with the SMB parameters; createOBJFileShare sends 3.
		fShareReq.type = 2;
		fShareReq.fstore = fStoreName;
		fShareReq.fpg = fpgName;
		fShareReq.vfs = vfsName; 
		
		/* Post the request */
		try { 
			postResponse = acc.create(fShareReq);
			System.out.println("\n\n****************************Succesfully Created File Share (SMB)**************************\n\n");
		} catch (IOException e) { e.printStackTrace();
			throw e;
		} catch (APIException e) {
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
			throw e;
		}
		
		return postResponse;
	}
	
	/**
	 * Create an OBJ File Share with the given information
	 * @param acc
	 * @param fShareName
	 * @param fStoreName
	 * @param vfsName
	 * @param fpgName
	 * @return
	 * @throws TaskTimeoutException
	 * @throws TaskFailedException
	 * @throws InterruptedException
	 * @throws IOException
	 * @throws APIException
	 */
	public static FileShare.PostAndPutResponse createOBJFileShare(APIAccessor acc, String fShareName, String fStoreName, String vfsName, String fpgName)
			throws TaskTimeoutException, TaskFailedException, InterruptedException, IOException, APIException {
		FileShare.PostAndPutResponse postResponse = null;
		
		System.out.println("\n***Creating OBJ File Share: " + fShareName + ", for " + acc.getUrlServer() + "***\n");
		
		/* FileShare Parameters for Post FileShare */
		FileShare.OBJPostParameters fShareReq = new FileShare.OBJPostParameters(fShareName);
		// Share type code sent with the OBJ parameters; createSMBFileShare sends 2.
		fShareReq.type = 3;
		fShareReq.fstore = fStoreName;
		fShareReq.fpg = fpgName;
		fShareReq.vfs = vfsName;  

		/* Post the request 					*/
		try {
			postResponse = acc.create(fShareReq);
			System.out.println("\n\n****************************Succesfully Created File Share (OBJ)**************************\n\n");
		} catch (IOException e) { e.printStackTrace();
			throw e;
		} catch (APIException e) {
			if (e.getError().code == APIErrorCode.PERM_DENIED.integerValue())
				System.err.printf("permission denied!%n");
			e.print(System.err);
			throw e;
		}
		
		return postResponse;
	}
	
	/**
	 * Retrieves the URL of the given FPG
	 * @param acc
	 * @param fpgName
	 * @return
	 */
	public static URL getFPGURL(APIAccessor acc, String fpgName) {
		// Stays null when no FPG has that name or when the query fails. Callers cannot tell the
		// two cases apart.
		URL url = null;
    	FPG.Query fsData;
		try {
			fsData = acc.getFPGs();

	    	for (FPG.getParameters parameter : fsData.members) {
	    		// Exact, case-sensitive match on the name. The first match wins and the loop
	    		// stops.
	    		if (parameter.name.equals(fpgName)) {
	    			// The resource is addressed by uuid, not name. getUrlWsapi() must end in '/'
	    			// so the result reads <base>fpgs/<uuid>.
	    			url = new URL(acc.getUrlWsapi() + "fpgs/" + parameter.uuid);
	    			break;
		    	}
	    	}
		} catch (IOException e) {
			System.err.printf("I/O exception: %s%n", e.getMessage());
		} catch (APIException e) {
			System.err.printf("APIException: %s%n", e.toString());
		}

    	return url;
	}

	/**
	 * Retrieves the URL of the given VFS
	 * @param acc
	 * @param vfsName
	 * @return
	 */
	public static URL getVFSURL(APIAccessor acc, String vfsName) {
		// Stays null when no VFS has that name or when the query fails.
		URL url = null;
    	VFS.Query vfsData;
		try {
			vfsData = acc.getVFSs();

	    	for (VFS.getParameters parameter : vfsData.members) {
	    		if (parameter.name.equals(vfsName)) {
	    			// Same rule as getFPGURL: getUrlWsapi() must end in '/' to give
	    			// <base>virtualfileservers/<uuid>.
	    			url = new URL(acc.getUrlWsapi() + "virtualfileservers/" + parameter.uuid);
	    			break;
		    	}
	    	}
		} catch (IOException e) {
			System.err.printf("I/O exception: %s%n", e.getMessage());
		} catch (APIException e) {
			System.err.printf("APIException: %s%n", e.toString());
		}

    	return url;
	}
	

	/**
	 * Modify the OBJ File Share with the given information
	 * @param acc
	 * @param fshareURL
	 * @param comment
	 * @return
	 */
	public static FileShare.PostAndPutResponse modifyOBJFileShareComment(APIAccessor acc, URL fshareURL, String comment) {
		// Only the comment is sent in this modify request.
		FileShare.OBJModifyParameters objModifyReq = new FileShare.OBJModifyParameters(comment);
		
		FileShare.PostAndPutResponse putResponse = null;
		// Returns null if the request fails. Errors are printed, not thrown.
		try {
			putResponse = acc.modify(fshareURL, objModifyReq);
		} catch (IOException e) {
			System.err.printf("I/O exception: %s%n", e.getMessage());
		} catch (APIException e) {
			System.err.printf("APIException: %s%n", e.toString());
		}
		
		return putResponse;
	}
}
