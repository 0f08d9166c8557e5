/*
 * Demonstrates set handling through one static accessor session. demoSets opens the session, then
 * runs a volume-set demo, a host-set demo, a volume-set snapshot and a volume-set clone before
 * finishing it. Each demo creates its own CPG, volumes or hosts and sets under a random prefix,
 * then prints or changes them. It deletes sets before their members and members before the CPG.
 * All helpers read the shared accessor field, so they work only after demoSets assigns it. A demo
 * skips its cleanup when a step throws past its inner catch.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.Sets;
import com.hp.hpsd.wsapi.base.Volume;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class DemoSets {
  
  // constants
  private static final Integer INDENT = 4;
  /**
   * Size given to every volume created in this class.
   */
  private static final Integer VV_SIZE  = 256;
  
  // attributes
  private static APIAccessor accessor = null;
  
  /**
   * Used as the bound for nextInt, giving prefix numbers 0 through 999.
   */
  private static final Integer RAND_SEED = 1000;

  // create
  private static void createSet(String prefix, int tnum, int setType) {
    
    // setType 1 takes the volume branch and any other value the host branch; the same number goes
    // on to create, getSets, modify and getSet so each call addresses the matching kind of set.
    if (setType == 1) {
      System.out.println("\nDemonstration of VolumeSets.");
      try {
        // create VV
        
        String cpg_name = prefix + "-cpg";
        CPG.Parameters CPGreq = new CPG.Parameters(cpg_name);
        CPGreq.LDLayout = new LDLayout();
        CPGreq.LDLayout.HA = HAType.MAG.integerValue();
        // This CPG backs both volumes and their snapshot space, since snapCPG is copied from cpg.
        URL CPGres = accessor.create(CPGreq);
        String vv_name = prefix + "-vv";
        Volume.Parameters VVreq = new Volume.Parameters(cpg_name, vv_name, VV_SIZE);
        VVreq.snapCPG = VVreq.cpg;
        VVreq.comment = "Demo WSAPI volume.";
        URL VVres = accessor.create(VVreq);                			
        
        String vv_name_2 = prefix + "-vv-2";
        Volume.Parameters newVVreq = new Volume.Parameters(cpg_name, vv_name_2, VV_SIZE);
        newVVreq.snapCPG = newVVreq.cpg;
        newVVreq.comment = "Demo WSAPI volume.";
        URL newVVres = accessor.create(newVVreq);
        
        String vvset_name = prefix + "-vvset";
        
        Sets.Parameters req = new Sets.Parameters(vvset_name);
        req.comment = "Demo WSAPI Sets.";
        req.setmembers = new ArrayList<String>();
        // Only the first volume starts in the set; modifySet adds the second and then removes it.
        req.setmembers.add(vv_name);
        
        System.out.println("\n VolumeSet is being created....");
        
        URL res = accessor.create(req,setType);
        {
          
          try {
            Sets.Properties[] sets = null;
            Sets.Query hq = accessor.getSets(setType);
            sets = hq.members;
            // Prints every set of this type on the system, not only the one just made.
            for (Sets.Properties set : sets) {
              PrintUtil.print(set, System.out, 4);
            }
            // now modify with add
            modifySet(vv_name_2,vvset_name,setType);
            
          }
          catch (APIException e) {
            // Only API errors are caught here; any other exception goes to the outer catches and
            // skips the set delete and all later deletes.
            e.print(System.err);
          }
          
          // ----- delete
          {
            System.out.println("\n VolumeSet is being deleted....");
            // Set first, then its member volumes, then the CPG that holds them.
            new RemoteRepresentation<>().delete(res, accessor.getSessionKey());
            System.out.println("\n VolumeSet deleted....");
          }
          
        }
        
        // delete everything we created
        
        new RemoteRepresentation<>().delete(VVres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(newVVres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(CPGres, accessor.getSessionKey());
        
        
      } catch (APIException e) {
        e.print(System.err);
      } catch (Exception e) {
        System.err.println("exception: " + e.getMessage());
        e.printStackTrace();
      }
      
    } else {
      
      System.out.println("\nDemonstration of HostSets.");
      try {
        // create hosts
        
        String host_name = prefix + "-host";
        Host.Parameters HOSTreq = new Host.Parameters(host_name);
        URL HOSTres = accessor.create(HOSTreq);
        
        String new_host_name = prefix + "-host-2";
        Host.Parameters HOSTnewreq = new Host.Parameters(new_host_name);
        URL HOSTnewres = accessor.create(HOSTnewreq);
        
        String hostset_name = prefix + "-hostset";
        
        Sets.Parameters req = new Sets.Parameters(hostset_name);
        req.comment = "Demo WSAPI Sets.";
        req.setmembers = new ArrayList<String>();
        // The set starts with only the first host; the second is the one modifySet adds and
        // removes.
        req.setmembers.add(host_name);
        
        System.out.println("\n HostSet is being created....");
        
        URL res = accessor.create(req,setType);
        {
          
          try {
            Sets.Properties[] sets = null;
            Sets.Query hq = accessor.getSets(setType);
            sets = hq.members;
            for (Sets.Properties set : sets) {
              PrintUtil.print(set, System.out, 4);
            }
            // now modify with add
            modifySet(new_host_name,hostset_name,setType);
            
          }
          catch (APIException e) {
            e.print(System.err);
          }
          
          // ----- delete
          {
            System.out.println("\n HostSet is being deleted....");
            new RemoteRepresentation<>().delete(res, accessor.getSessionKey());
            System.out.println("\n HostSet deleted....");
          }
          
        }
        
        // delete everything we created
        
        new RemoteRepresentation<>().delete(HOSTres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(HOSTnewres, accessor.getSessionKey());
        
        
      } catch (APIException e) {
        e.print(System.err);
      } catch (Exception e) {
        System.err.println("exception: " + e.getMessage());
        e.printStackTrace();
      }
      
    }
  }   
  
  
   /**
    * Reuses one request object: the first modify adds name, the second switches to MEMBER_REMOVAL
    * with a fresh list of the same name, so when both succeed the set ends with its entry members.
    * Returns the removal's URL, the addition's URL if the removal throws, or null if the addition
    * throws; if getSet throws after the addition, the removal never runs.
    */
   private static URL modifySet (String name, String set_name, int setType) {
   URL res = null;
   try {
     System.out.println("\nModifying the Set.");
     Sets.ModifyParameters req = new Sets.ModifyParameters();
     req.action = Sets.action.MEMBER_ADDITION.integerValue();
     req.setmembers = new ArrayList<String>();
	   req.setmembers.add(name);
	   res = accessor.modify(set_name,req,setType);
     
	   System.out.println("\n Single instance after add.");
	   Sets.Properties oneSet = null;
	   // Reads the set back by name so the printed membership shows the addition.
	   oneSet = accessor.getSet(setType,set_name);
	   PrintUtil.print(oneSet, System.out, INDENT);
     
	   req.action =  Sets.action.MEMBER_REMOVAL.integerValue();
	   req.setmembers = new ArrayList<String>();
	   req.setmembers.add(name);
	   res = accessor.modify(set_name,req,setType);
     
	   System.out.println("\nSingle instance after remove.");
	   oneSet = accessor.getSet(setType,set_name);
	   PrintUtil.print(oneSet, System.out, INDENT);
     
   } catch (APIException e) {
     e.print(System.err);
   } catch (Exception e) {
     System.err.println("exception: " + e.getMessage());
     e.printStackTrace();
   }
   return res;
   }
  
  /**
   * Makes four volumes, puts the first two in a source set and the two copies in a destination
   * set, then clones the source set into the destination by name. Its CPG and first two volume
   * names equal those of createSet's volume branch, so those deletes must have succeeded before
   * this runs.
   */
  private static void cloneVVSet(String prefix, int tnum) {
    
    System.out.println("\nDemonstration of Cloning VolumeSets.");
    try {
      // create VV
      
      String cpg_name = prefix + "-cpg";
      CPG.Parameters CPGreq = new CPG.Parameters(cpg_name);
      CPGreq.LDLayout = new LDLayout();
      CPGreq.LDLayout.HA = HAType.MAG.integerValue();
      URL CPGres = accessor.create(CPGreq);
      
      String vv_name = prefix + "-vv";
      Volume.Parameters VVreq = new Volume.Parameters(cpg_name, vv_name, VV_SIZE);
      VVreq.snapCPG = VVreq.cpg;
      VVreq.comment = "WSAPI volume1 for vvset.";
      URL VVres = accessor.create(VVreq);                			
      
      String vv_name_2 = prefix + "-vv-2";
      Volume.Parameters newVVreq = new Volume.Parameters(cpg_name, vv_name_2, VV_SIZE);
      newVVreq.snapCPG = VVreq.cpg;
      newVVreq.comment = "WSAPI volume2 for vvset.";
      URL newVVres = accessor.create(newVVreq);
      
      String copy_vv_name = prefix + "copy-vv";
      Volume.Parameters cpyVVreq = new Volume.Parameters(cpg_name, copy_vv_name, VV_SIZE);
      // Each extra volume takes snapCPG from VVreq, which holds the same cpg_name as its own
      // request.
      cpyVVreq.snapCPG = VVreq.cpg;
      cpyVVreq.comment = "Demo copy of WSAPI volume.";
      URL CpyVVres = accessor.create(cpyVVreq);                  
      
      String copy_vv_name_2 = prefix + "copy-vv-2";
      Volume.Parameters cpynewVVreq = new Volume.Parameters(cpg_name, copy_vv_name_2, VV_SIZE);
      cpynewVVreq.snapCPG = VVreq.cpg;
      cpynewVVreq.comment = "Demo copy of WSAPI volume.";
      URL CpynewVVres = accessor.create(cpynewVVreq);  
      
      String vvset_name = prefix + "-vvset";
      Sets.Parameters setreq = new Sets.Parameters(vvset_name);
      setreq.comment = "Demo WSAPI Sets.";
      setreq.setmembers = new ArrayList<String>();
      setreq.setmembers.add(vv_name);
      setreq.setmembers.add(vv_name_2);
      
      System.out.println("\n VolumeSet is being created....");
      
      // 1 is the same set type createSet uses for its volume branch.
      URL setres = accessor.create(setreq,1);
      
      {
        
        // create the destination vvset of the copies
        
        String cpyvvset_name = prefix + "copy-vvset";
        Sets.Parameters setcpyreq = new Sets.Parameters(cpyvvset_name);
        setcpyreq.comment = "Demo WSAPI Sets.";
        setcpyreq.setmembers = new ArrayList<String>();
        setcpyreq.setmembers.add(copy_vv_name);
        setcpyreq.setmembers.add(copy_vv_name_2);
        
        
        System.out.println("\n Copy of VolumeSet is being created....");
        
        // The destination set and its copy volumes exist before the clone request that names them.
        URL cpysetres = accessor.create(setcpyreq,1);
        
        {
          
          try {
            Sets.Clone clone_req = new Sets.Clone(cpyvvset_name);
            clone_req.parameters.destVolume = cpyvvset_name;
            // The source set is named in the call and the destination inside clone_req; a failure
            // is printed and cleanup still proceeds.
            accessor.create(vvset_name, clone_req);
          }
          catch (APIException e) {
            e.print(System.err);
          }
          
          try {
            // Fixed 5000 ms pause; the clone's progress is never queried, so the deletes start
            // after the pause whatever its state.
            Thread.sleep (5000);
          }catch (InterruptedException e) {
            System.err.println("exception: " + e.getMessage());
          }
          
        
          // ----- delete
          {
            System.out.println("\n VolumeSet is being deleted....");
            
            // Both sets go before the four volumes, and the CPG is deleted last.
            new RemoteRepresentation<>().delete(setres, accessor.getSessionKey());
            new RemoteRepresentation<>().delete(cpysetres, accessor.getSessionKey());
            System.out.println("\n VolumeSet deleted....");
            
          }
        }
        new RemoteRepresentation<>().delete(VVres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(newVVres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(CpyVVres, accessor.getSessionKey());
        new RemoteRepresentation<>().delete(CpynewVVres, accessor.getSessionKey());        
        new RemoteRepresentation<>().delete(CPGres, accessor.getSessionKey()); 
        
        
      }	
      
    } catch (APIException e) {
      e.print(System.err);
    } catch (Exception e) {
      // Unlike createSet, this handler prints no stack trace.
      System.err.println("exception: " + e.getMessage());
    }
  }
  
  
  private static void SnapVVSet(String prefix, int tnum) {
    
    System.out.println("\nDemonstration of snapshot of VolumeSets.");
    try {
      // create VV
      
      String cpg_name = prefix + "-cpg1";
      // These names (-cpg1, -vvsnap, -vvsetsnap) differ from the other demos, so this one does not
      // depend on their cleanup.
      CPG.Parameters CPGreq = new CPG.Parameters(cpg_name);
      CPGreq.LDLayout = new LDLayout();
      CPGreq.LDLayout.HA = HAType.MAG.integerValue();
      URL CPGres = accessor.create(CPGreq);
      
      String vv_name = prefix + "-vvsnap";
      Volume.Parameters VVreq = new Volume.Parameters(cpg_name, vv_name, VV_SIZE);
      VVreq.snapCPG = VVreq.cpg;
      VVreq.comment = "Demo WSAPI volume.";
      URL VVres = accessor.create(VVreq);                			
      
      String vv_name_2 = prefix + "-vvsnap-2";
      Volume.Parameters newVVreq = new Volume.Parameters(cpg_name, vv_name_2, VV_SIZE);
      newVVreq.snapCPG = VVreq.cpg;
      newVVreq.comment = "Demo WSAPI volume.";
      URL newVVres = accessor.create(newVVreq);
      
      String vvset_name = prefix + "-vvsetsnap";
      Sets.Parameters setreq = new Sets.Parameters(vvset_name);
      setreq.comment = "Demo WSAPI Sets.";
      setreq.setmembers = new ArrayList<String>();
      setreq.setmembers.add(vv_name);
      setreq.setmembers.add(vv_name_2);
      
      System.out.println("\n VolumeSet is being created....");
      
      URL setres = accessor.create(setreq,1);
      
      try {
        Sets.Snapshot snp_req = new Sets.Snapshot("@vvname@-snapshot");
        snp_req.parameters.comment = "Snap of a vvset";     
        // One request against the set name; if it fails, the error is printed and the snapshot
        // URLs are still built and deleted.
        accessor.create(snp_req, vvset_name);
      }
      catch (APIException e) {
        e.print(System.err);
      }
      // each member's snapshot is addressed as the volume URL with a -snapshot suffix
      URL vvSnapres1 = new URL(VVres + "-snapshot");
      URL vvSnapres2 = new URL(newVVres + "-snapshot");
      
      try {
        Thread.sleep (5000);
      }catch (InterruptedException e) {
        System.err.println("exception: " + e.getMessage());
      }
      
      
      // ----- delete
      {
        System.out.println("\n VolumeSet is being deleted....");
        
        // The set is removed first, then both snapshots before their base volumes, and the CPG
        // last.
        new RemoteRepresentation<>().delete(setres, accessor.getSessionKey());
        System.out.println("\n VolumeSet deleted....");
        
      }
      
      // delete everything we created
      
      new RemoteRepresentation<>().delete(vvSnapres1, accessor.getSessionKey());
      new RemoteRepresentation<>().delete(vvSnapres2, accessor.getSessionKey());
      
      new RemoteRepresentation<>().delete(VVres, accessor.getSessionKey());
      new RemoteRepresentation<>().delete(newVVres, accessor.getSessionKey());
      new RemoteRepresentation<>().delete(CPGres, accessor.getSessionKey());
      
    } catch (APIException e) {
      e.print(System.err);
    } catch (Exception e) {
      System.err.println("exception: " + e.getMessage());
    }
  }
  
  private static void demoSets(String storSys, int port, String user, String password,
		  int ssl_mode ) {
    
    String scheme = "https";
    if( ssl_mode == 0 ) scheme = "http";
    try {		    	  
      accessor = new APIAccessor(scheme, storSys, port, user, password);
      int tnum = new Random().nextInt(RAND_SEED);
      // %03d pads, e.g. 42 gives t042; all four demos share this prefix.
      String prefix = String.format("t%03d", tnum);
      // 1 runs the volume-set branch and 2 the host-set branch; each demo catches its own errors,
      // so a failure in one does not stop the next.
      createSet(prefix,tnum,1);
      createSet(prefix,tnum,2);
      SnapVVSet(prefix,tnum);
      cloneVVSet(prefix,tnum);
      // Reached only when no exception escapes the demos.
      accessor.finish();
    } catch (Exception e) {
      e.printStackTrace();
    }      
  }
  
  private static void usage() {
    System.err.println("Usage:");
    System.err.println("DemoVolume <storage-system>,<user>,<password>[,<ssl_mode>]");
    System.exit(-1);
  }
  
  public static void main(String args[]) {
    
    Integer ssl_mode = 1; // 1 for https, 0 for http
    Integer port = 8080; // https default ssl port is 8080, http is 8008
    // usage exits, so args[0] is read only when an argument exists.
    if( args.length == 0 ) usage();
    String[] parts = args[0].split(",");
    if( parts.length != 3 && parts.length != 4 ) usage();
    String storSys = parts[0];
    String user = parts[1];
    String password = parts[2];
    if( parts.length == 4 ){
      // Optional fourth field; parseInt throws on non-numeric text, and nothing here catches it.
      ssl_mode = Integer.parseInt(parts[3]);
    }
    
    // Only 0 and 1 are accepted; anything else prints usage and exits with -1.
    if( ssl_mode != 0 && ssl_mode != 1){
      System.err.println("Usage:");
      System.err.println("DemoSets <storage-system>,<user>,<password>[,<ssl_mode>]");
      System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
      System.exit(-1);
    }
    
    // HTTP switches the port to 8008, while HTTPS keeps 8080.
    if( ssl_mode == 0 ) port = 8008;
    demoSets(storSys, port, user, password,ssl_mode );
    System.out.println("\nDemonstration of Sets operation completed.");
  }	
  
}
