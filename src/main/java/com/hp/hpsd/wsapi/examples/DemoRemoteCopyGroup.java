/*
 * Runs a scripted remote-copy walkthrough against two storage systems. main splits one
 * comma-separated argument into hosts, target name and credentials, and demoRemoteCopyGroup opens
 * one accessor per system. createRemoteCopyGroup then builds a CPG and a volume on each side,
 * creates a synchronous group on the source, and admits and dismisses the source volume, printing
 * the groups after each step. Both accessors are static fields, so every helper depends on
 * demoRemoteCopyGroup having assigned them first.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.RemoteCopyGroup;
import com.hp.hpsd.wsapi.base.Volume;

import java.net.URL;
import java.util.Random;

public class DemoRemoteCopyGroup {

   // constants
   private static final Integer VV_SIZE  = 256;
   private static final Integer INDENT = 4;
   /**
    * Used as the exclusive bound for Random.nextInt, so the run number is 0 through 999.
    */
   private static final Integer RAND_SEED = 1000;

   // attributes
   private static APIAccessor accessor = null;
   /**
    * Session with the second system; it only creates and deletes the CPG and secondary volume
    * there, while group creation, queries and modify calls all go through accessor.
    */
   private static APIAccessor accessor_tgt = null;   

   private static void displayRemoteCopyGroup(){
       try {
	   RemoteCopyGroup.Properties[] rcgroups = null;
	   // Only the source system is queried, so the listing shows groups as the source reports
	   // them.
	   RemoteCopyGroup.Query hq = accessor.getRemoteCopyGroups();							
	   rcgroups = hq.members;   
	   for (RemoteCopyGroup.Properties rcgroup : rcgroups) {
	       PrintUtil.print(rcgroup, System.out, 4);
	   }
       } catch (APIException e) {
	   e.print(System.err);
	   // The numeric code is compared with PERM_DENIED to add a short hint after the full error
	   // print; other API errors are only printed.
	   if (e.getError().code ==  APIErrorCode.PERM_DENIED.integerValue()) {
	       System.err.printf("permission denied!%n");
	   }
       } catch (Exception e) {
	   System.err.println("exception: " + e.getMessage());
	   e.printStackTrace();
       }
   }

   // modify
    private static URL admitVolRemoteCopyGroup (String rcGroupName,String vv_name,String vv_name_tgt, String targetSys) {
       // Stays null if modify throws; errors are printed, not rethrown, so null is the caller's
       // only sign of failure.
       URL res = null;
       try {
           RemoteCopyGroup.AdmitVolTargets[] admitVolTargets = new RemoteCopyGroup.AdmitVolTargets[1];
           admitVolTargets[0] = new RemoteCopyGroup.AdmitVolTargets();
           admitVolTargets[0].targetName = targetSys;
           admitVolTargets[0].secVolumeName = vv_name_tgt;
           RemoteCopyGroup.AdmitVol req = new RemoteCopyGroup.AdmitVol();
           req.action = RemoteCopyGroup.Action.ADMIT_VV.integerValue();
           req.volumeName = vv_name;
           req.targets = admitVolTargets;
           req.skipInitialSync = false;
           res = accessor.modify(rcGroupName, req);
        } catch (APIException e) {
          e.print(System.err);
        } catch (Exception e) {
          System.err.println("exception: " + e.getMessage());
          e.printStackTrace();
        }
       return res;
   }

   private static URL dismissVolRemoteCopyGroup (String rcGroupName,String vv_name) {
       // Only the volume name is sent, no target; returns null on failure like the admit call.
       URL res = null;
       try {
           RemoteCopyGroup.DismissVol req = new RemoteCopyGroup.DismissVol();
           req.action = RemoteCopyGroup.Action.DISMISS_VV.integerValue();
           req.volumeName = vv_name;
           res = accessor.modify(rcGroupName, req);
        } catch (APIException e) {
          e.print(System.err);
        } catch (Exception e) {
          System.err.println("exception: " + e.getMessage());
          e.printStackTrace();
        }
       return res;
   }

   // create
   private static void createRemoteCopyGroup(String rcopyTarget, String prefix) {
     // The deletions at the end run only if every create call returns without throwing; the inner
     // try guards just the display, admit and dismiss steps.
     try {
       // create CPG on local system
       String cpg_name = prefix + "-cpg";
       CPG.Parameters req_cpg = new CPG.Parameters(cpg_name);
       req_cpg.LDLayout = new LDLayout();
       req_cpg.LDLayout.HA = HAType.MAG.integerValue();
       URL res_cpg = accessor.create(req_cpg);
       // create CPG on target array
       CPG.Parameters req_cpg_tgt = new CPG.Parameters(cpg_name);
       req_cpg_tgt.LDLayout = new LDLayout();
       req_cpg_tgt.LDLayout.HA = HAType.MAG.integerValue();
       // Same CPG name on both systems, because the group's target entry and local settings below
       // both refer to cpg_name.
       URL res_cpg_tgt = accessor_tgt.create(req_cpg_tgt);
       // create source volume
       String vv_name = prefix + "-vv";
       Volume.Parameters req_vol = new Volume.Parameters(cpg_name, vv_name, VV_SIZE);
       req_vol.snapCPG = req_vol.cpg;
       req_vol.comment = "volume will be admitted to remote copy group";
       URL res_vol = accessor.create(req_vol);
       // create target volume
       String vv_name_tgt = prefix + "-vv-secondary";
       Volume.Parameters req_vol_tgt = new Volume.Parameters(cpg_name, vv_name_tgt, VV_SIZE);      
       req_vol_tgt.snapCPG = req_vol_tgt.cpg;
       URL res_vol_tgt = accessor_tgt.create(req_vol_tgt);
       // create rcopy group
       String rcGroupName = prefix + "-rcgroup";
       RemoteCopyGroup.Targets[] targets = new RemoteCopyGroup.Targets[1];
       targets[0] = new RemoteCopyGroup.Targets();
       // The target name is rcopyTarget from the command line, not the targetSys host name that
       // accessor_tgt connects to.
       targets[0].mode = RemoteCopyGroup.Mode.SYNC.integerValue();
       targets[0].targetName = rcopyTarget;
       targets[0].userCPG = cpg_name;
       targets[0].snapCPG = cpg_name;      
       RemoteCopyGroup.Parameters req_rcg = new RemoteCopyGroup.Parameters();
       req_rcg.targets = targets;
       req_rcg.name = rcGroupName;
       req_rcg.localUserCPG = cpg_name;
       req_rcg.localSnapCPG = cpg_name;      
        URL res_rcgroup = accessor.create(req_rcg);
        try {
            System.out.println("\nAfter remote copy group creation completed.");   
            displayRemoteCopyGroup();
	    // Admit then dismiss return values are ignored, so the following displays show whatever
	    // state resulted.
	    admitVolRemoteCopyGroup(rcGroupName,vv_name,vv_name_tgt,rcopyTarget);
            System.out.println("\nAfter admitting volume into remote copy group creation completed.");   
            displayRemoteCopyGroup();
	    dismissVolRemoteCopyGroup(rcGroupName,vv_name);
            System.out.println("\nAfter dismissing volume from remote copy group creation completed.");   
            displayRemoteCopyGroup();
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
       // delete everything we created
       new RemoteRepresentation<>().delete(res_rcgroup, accessor.getSessionKey());
       new RemoteRepresentation<>().delete(res_vol_tgt, accessor_tgt.getSessionKey());
       new RemoteRepresentation<>().delete(res_vol, accessor.getSessionKey());
       new RemoteRepresentation<>().delete(res_cpg_tgt, accessor_tgt.getSessionKey());
       new RemoteRepresentation<>().delete(res_cpg, accessor.getSessionKey());
     } catch (APIException e) {
       e.print(System.err);
     } catch (Exception e) {
       System.err.println("exception: " + e.getMessage());
       e.printStackTrace();
     }
  }

   private static void runRemoteCopyGroup(String rcopyTarget, String prefix) {
   try {
     // createRemoteCopyGroup catches its own errors, so this display runs even after a failure.
     createRemoteCopyGroup(rcopyTarget,prefix);
     System.out.println("\nAfter remote copy group creation/deletion completed.");   
     displayRemoteCopyGroup();    
    } catch (Exception e) {
        System.err.println("exception: " + e.getMessage());
        e.printStackTrace();
     }
   }

   private static void demoRemoteCopyGroup( String storSys, String targetSys, String rcopyTarget, int port, String user, String password, int ssl_mode ) {  
     String scheme = "https";
     if( ssl_mode == 0 ) scheme = "http";
       try {
          accessor = new APIAccessor(scheme, storSys, port, user, password);
          accessor_tgt = new APIAccessor(scheme, targetSys, port, user, password);
          int tnum = new Random().nextInt(RAND_SEED);
          // %03d zero-pads, e.g. tnum 7 gives t007, which starts every object name.
          String prefix = String.format("t%03d", tnum);
          runRemoteCopyGroup(rcopyTarget,prefix);
          // Target session closed before source; an exception earlier skips both.
          accessor_tgt.finish();
          accessor.finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
   }

    private static void usage() {
        System.err.println("Usage:");
        System.err.println("DemoRemoteCopyGroup <source-sys>,<target-sys>,<rcopy-target-name>,<user>,<password>");
        // Exiting here means main reads args[0] and the five parts only when they exist.
        System.exit(-1);
    }

    public static void main(String args[]) {      
        Integer ssl_mode = 1; // 1 for https, 0 for http
        Integer port = 8080; // https default ssl port is 8080, http is 8008
	if( args.length == 0 ) usage();
	String[] parts = args[0].split(",");
	// Exactly five fields are required; port and ssl_mode are fixed at 8080 and 1.
	if( parts.length != 5 ) usage();
        String storSys = parts[0];
        String targetSys = parts[1];
	String rcopy_target = parts[2];
        String user = parts[3];
	String password = parts[4];
       demoRemoteCopyGroup(storSys, targetSys, rcopy_target, port, user, password, ssl_mode);
       System.out.println("\nDemonstration of remote copy group operation completed.");    
    }	
	

}
