/*
 * Runs a sequence of volume operations against a storage system. It creates a CPG and two volumes
 * in it, then changes the first volume's policies, snapshot limits, tenure and name, looks volumes
 * up by WWN and grows one. It also clones a volume inside a second CPG, then deletes what it
 * created. main parses the connection argument and calls demoVolume, which sets the shared static
 * accessor, makes a random prefix and runs runVolumeModification. That method creates prefix-cpg
 * before calling createVolume and then VolumeClone, and createVolume places its volumes in that
 * CPG. Each helper catches and prints its own exceptions instead of passing them to its caller.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.Volume;

import java.net.URL;
import java.util.Random;

public class DemoVolume
{

    /**
     * Size argument of every Volume.Parameters built here; createVolume doubles it for
     * growVolumeSize, giving 512.
     */
    private static final Integer VV_SIZE = 256; // 256 mb
    private static final Integer INDENT = 4;
    /**
     * Exclusive bound for nextInt, so the number is 0 to 999 and fits the %03d format.
     */
    private static final Integer RAND_SEED = 1000;
    private static APIAccessor accessor = null;
    /**
     * Starts false, so modifyVolumeTenure runs inside createVolume only once this is set to true.
     */
    private static Boolean retention_in_effect = false;

    /**
     * Creates prefix-vv and prefix-vv2 in prefix-cpg and runs the modify, WWN query and grow
     * steps, mostly on the first volume. It then deletes both volumes.
     */
    private static void createVolume(String prefix, int tnum) {
        try {
            String cpg_name = prefix + "-cpg";
            String vv_name = prefix + "-vv";
            String vv_name2 = prefix + "-vv2";

            // creating first volume
            Volume.Parameters req = new Volume.Parameters(cpg_name, vv_name, VV_SIZE);
            // The volume's own CPG name is reused as its snapCPG.
            req.snapCPG = req.cpg;
            req.comment = "Demo WSAPI volume.";
            // res first holds the new volume's URL, but each modify call below reassigns it. The
            // first delete therefore uses the URL that modifyVolumeName returned, which is null if
            // that modify threw.
            URL res = accessor.create(req);

            // creating second volume
            Volume.Parameters req2 = new Volume.Parameters(cpg_name, vv_name2, VV_SIZE);
            req2.snapCPG = req2.cpg;
            req2.comment = "Demo WSAPI volume2.";
            URL res2 = accessor.create(req2);

            // An APIException in this inner block is printed and the deletes below still run. Any
            // other exception type escapes to the outer catch, which skips both deletes.
            try {
                Volume.Properties[] volumes = null;

                // get all volumes
                Volume.Query hq = accessor.getVolumes();
                volumes = hq.members;
                // Prints only the first volume whose name matches, then stops scanning.
                for (Volume.Properties volume : volumes) {
                    if (volume.name.equals(vv_name)) {
                        PrintUtil.print(volume, System.out, INDENT);
                        break;
                    }
                }

                // Modifying the volume's policies such as staleSS, oneHost, zeroDetect, system, and caching
                res = modifyVolumePolicies(vv_name);

                // Modifying the volume's snapshot properties such as warning percentage and limit percentage
                res = modifyVolumeSnapProperties(vv_name);

                // Modifying the volume's tenure properties such as retention time and expiration time
                if (retention_in_effect) {
                    // Sets expiration and retention to 2 hours each. The next step clears the
                    // expiration with rmExpTime but does not touch retention.
                    res = modifyVolumeTenure(vv_name);
                }

                // Clearing Warning, Limit, and expiration parameters for the volume
                res = modifyVolumeWarningAndLimitParams(vv_name);

                // Modifying the volume's name to new name
                res = modifyVolumeName(vv_name);

                // queryVolume by filtering WWN
                queryVvByFilteringWWN("new_" + vv_name, vv_name2);

                // grow size of volume by twice its current size
                growVolumeSize("new_" + vv_name, VV_SIZE * 2);

            } catch (APIException e) {
                // Only the getVolumes call at the top of this block can raise an APIException to
                // here, because every helper called in the block catches its own.
                e.print(System.err);
            }

            // delete first volume
            new RemoteRepresentation<>().delete(res, accessor.getSessionKey());
            // delete second volume
            new RemoteRepresentation<>().delete(res2, accessor.getSessionKey());
        } catch (APIException e) {
            // Reached when a create or a delete fails; any delete that has not yet run is skipped.
            e.print(System.err);
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Creates prefix-cpg and prints its entry from the CPG listing. It then runs createVolume and
     * VolumeClone in that order and deletes the CPG after both return.
     */
    private static void runVolumeModification(String prefix, int tnum) {
        try {
            String cpg_name = prefix + "-cpg";
            //create the CPG
            CPG.Parameters req = new CPG.Parameters(cpg_name);
            //create the LDLayout
            req.LDLayout = new LDLayout();
            req.LDLayout.HA = HAType.MAG.integerValue();

            // If this create fails, the catch below skips createVolume, VolumeClone and the CPG
            // delete.
            URL res = accessor.create(req);
            CPG.Query cq = accessor.getCPGs();
            CPG.Properties[] cpgs = cq.members;
            // Matches the new CPG by name among all CPGs and prints only the first match.
            for (CPG.Properties cpg : cpgs) {
                if (cpg.name.equals(cpg_name)) {
                    PrintUtil.print(cpg, System.out, INDENT);
                    break;
                }
            }

            // create volumes and other volume related operations
            createVolume(prefix, tnum);

            //Clone a Volume
            VolumeClone(prefix, tnum);

            // delete the created CPG
            new RemoteRepresentation<>().delete(res, accessor.getSessionKey());

        } catch (APIException e) {
            e.print(System.err);
            // Compares the numeric error code against PERM_DENIED's integer value to add a short
            // extra message.
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void demoVolume(String storSys, int port, String user,
            String password, int ssl_mode) {

        String scheme = "https";

        // Mode 0 means HTTP; any other value keeps HTTPS.
        if (ssl_mode == 0) {
            scheme = "http";
        }

        try {
            accessor = new APIAccessor(scheme, storSys, port, user, password);
            Random rand = new Random();
            int tnum = rand.nextInt(RAND_SEED);
            // Example: nextInt 7 gives prefix t007, so the names become t007-cpg, t007-vv,
            // t007-vv2, t007-cpg1, t007-vv1 and t007copy-vv1.
            String prefix = String.format("t%03d", tnum);
            runVolumeModification(prefix, tnum);
            // Still runs when steps fail, because runVolumeModification catches every exception
            // itself.
            accessor.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the volume to new_ plus its old name, so t007-vv becomes new_t007-vv. It then prints
     * the volume under the new name. Returns the URL from modify, or null if modify threw.
     */
    private static URL modifyVolumeName(String vv_name) {
        URL res = null;
        try {
            Volume.ModifyParameters req = new Volume.ModifyParameters();
            String new_vv_name = "new_" + vv_name;

            System.out.println("\nModifying name for volume: " + vv_name);
            System.out.println("\nNew volume Name is: " + new_vv_name);
            req.newName = new_vv_name;

            // Later steps in createVolume address the volume as new_ plus vv_name, so they depend
            // on this rename succeeding.
            res = accessor.modify(vv_name, req);
            
            // A failure while listing is only printed; res already holds the modify result and is
            // still returned.
            try {
                Volume.Properties[] volumes = null;

                // get all volumes
                Volume.Query hq = accessor.getVolumes();
                volumes = hq.members;
                for (Volume.Properties volume : volumes) {
                    if (volume.name.equals(new_vv_name)) {
                        PrintUtil.print(volume, System.out, INDENT);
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
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sends a grow request for growSize MiB, then prints the volume found in a full listing.
     * Returns the modify URL, or null if modify threw.
     */
    private static URL growVolumeSize(String vv_name, int growSize) {
        URL res = null;
        try {
            Volume.GrowParameters req = new Volume.GrowParameters();
            System.out.println("\nGrowing size for volume: " + vv_name + "by size " + growSize + "\n");
            // The action field carries GROW_VOLUME's integer value, and sizeMiB carries the
            // amount. createVolume passes 512 here, which is VV_SIZE times two.
            req.action = Volume.VVModifyAction.GROW_VOLUME.integerValue();
            req.sizeMiB = growSize;

            res = accessor.modify(vv_name, req);
            
            try {
                Volume.Properties[] volumes = null;

                // get all volumes
                Volume.Query hq = accessor.getVolumes();
                volumes = hq.members;
                for (Volume.Properties volume : volumes) {
                    if (volume.name.equals(vv_name)) {
                        PrintUtil.print(volume, System.out, INDENT);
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
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sends one modify request holding a Policies object, then prints the volume found in a full
     * listing. Returns the modify URL, or null when modify threw.
     */
    private static URL modifyVolumePolicies(String vv_name) {
        URL res = null;

        try {
            Volume.ModifyParameters req = new Volume.ModifyParameters();

            System.out.println("\nModifying policies for volume: " + vv_name);
            req.policies = new Volume.Policies();
            req.policies.staleSS = true;
            req.policies.oneHost = true;
            req.policies.zeroDetect = false;
            req.policies.system = false;
            req.policies.caching = false;
            // All five flags travel in this single request: staleSS and oneHost on, zeroDetect,
            // system and caching off.
            res = accessor.modify(vv_name, req);

            try {
                Volume.Properties[] volumes = null;

                // get all volumes
                Volume.Query hq = accessor.getVolumes();
                volumes = hq.members;
                for (Volume.Properties volume : volumes) {
                    if (volume.name.equals(vv_name)) {
                        PrintUtil.print(volume, System.out, INDENT);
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
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Sets the snapshot space warning to 30 and the limit to 40 in one request.
     * modifyVolumeWarningAndLimitParams removes both again later in createVolume.
     */
    private static URL modifyVolumeSnapProperties(String vv_name) {
        URL res = null;
        try {
            Volume.ModifyParameters req = new Volume.ModifyParameters();
            System.out.println("\nModifying Snapshot properties for volume: " + vv_name);

            req.ssSpcAllocWarningPct = 30;
            req.ssSpcAllocLimitPct = 40;
            res = accessor.modify(vv_name, req);
            
            try {
                Volume.Properties[] volumes = null;

                // get all volumes
                Volume.Query hq = accessor.getVolumes();
                volumes = hq.members;
                for (Volume.Properties volume : volumes) {
                    if (volume.name.equals(vv_name)) {
                        PrintUtil.print(volume, System.out, INDENT);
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
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * After the modify, fetches this one volume by name with getVolume instead of scanning the
     * full list. Returns the modify URL, or null if modify threw.
     */
    private static URL modifyVolumeTenure(String vv_name) {
        URL res = null;
        try {
            Volume.ModifyParameters req = new Volume.ModifyParameters();
            System.out.println("\nModifying expiration and retention time for volume: " + vv_name);

            req.expirationHours = 2;
            req.retentionHours = 2;
            res = accessor.modify(vv_name, req);

            try {
                Volume.Properties volume = accessor.getVolume(vv_name);
                PrintUtil.print(volume, System.out, INDENT);
            } catch (APIException e) {
                e.print(System.err);
            } catch (Exception e) {
                System.err.println("exception: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (APIException e) {
            e.print(System.err);
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Clears the snapshot warning, snapshot limit and expiration time with three rm flags in one
     * request. It runs whether or not the tenure step ran, and it prints the volume fetched by
     * name afterwards.
     */
    private static URL modifyVolumeWarningAndLimitParams(String vv_name) {
        URL res = null;
        try {
            Volume.ModifyParameters req = new Volume.ModifyParameters();
            System.out.println("\nClearing Warning, Limit, and and expiration parameters for volume: " + vv_name);

            req.rmSsSpcAllocWarning = true;
            req.rmSsSpcAllocLimit = true;
            req.rmExpTime = true;
            res = accessor.modify(vv_name, req);

            try {
                Volume.Properties volume = accessor.getVolume(vv_name);
                PrintUtil.print(volume, System.out, INDENT);
            } catch (APIException e) {
                e.print(System.err);
            } catch (Exception e) {
                System.err.println("exception: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (APIException e) {
            e.print(System.err);
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Reads each volume's WWN by name, then queries once with a one-element WWN array and once
     * with a two-element array. It prints every volume each query returns.
     */
    private static void queryVvByFilteringWWN(String vv_name, String vv_name2) {

        try {

            System.out.printf("\n");
            // createVolume passes the renamed first volume here, so this lookup depends on the
            // rename. If either lookup throws, neither WWN query runs.
            Volume.Properties volume1 = accessor.getVolume(vv_name);
            Volume.Properties volume2 = accessor.getVolume(vv_name2);

            System.out.printf("Volume filtered by one WWN\n");
            String[] volwwn = {volume1.wwn};
            Volume.Query volumesFilteredbyWWN = accessor.getVolumeWWNs(volwwn);
            Volume.Properties[] volumes = volumesFilteredbyWWN.members;
            for (Volume.Properties volume : volumes) {
                PrintUtil.print(volume, System.out, INDENT);
                System.out.printf("\n");
            }

            System.out.printf("\n");
            System.out.printf("Volume filtered by two WWNs\n");
            String[] volwwns = {volume1.wwn, volume2.wwn};
            volumesFilteredbyWWN = accessor.getVolumeWWNs(volwwns);
            // The same loop runs for both queries, one volume per entry of members.
            volumes = volumesFilteredbyWWN.members;
            for (Volume.Properties volume : volumes) {
                PrintUtil.print(volume, System.out, INDENT);
                System.out.printf("\n");
            }
            System.out.printf("\n");

        } catch (APIException e) {
            e.print(System.err);
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //Clones Volume
    private static void VolumeClone(String prefix, int tnum) {

        // Works in its own CPG, prefix-cpg1, apart from prefix-cpg. It creates a source volume
        // prefix-vv1 and a same-size destination prefixcopy-vv1 and clones the source into the
        // destination. After a five-second wait it deletes both volumes and then the CPG.
        System.out.println("\nDemonstration of Cloning Volumes.");

        try {

            //CPG will be used to create Volume

            String cpg_name1 = prefix + "-cpg1";
            CPG.Parameters CPGreq = new CPG.Parameters(cpg_name1);

            //create the LDLayout
            CPGreq.LDLayout = new LDLayout();
            CPGreq.LDLayout.HA = HAType.MAG.integerValue();

            // This CPG URL is deleted last, after both volumes placed in it.
            URL CPGres = accessor.create(CPGreq);

           // Construct a volume on the storage system

            String vv_name1 = prefix + "-vv1";
            // The source volume uses its CPG name for snapCPG as well.
            Volume.Parameters VVreq = new Volume.Parameters(cpg_name1, vv_name1, VV_SIZE);
            VVreq.snapCPG = VVreq.cpg;
            VVreq.comment = "Demo WSAPI volume.";
            URL VVres = accessor.create(VVreq);

            //      Create the destination volume and clone into it
            String vv_name2 = prefix + "copy-vv1";
            // The destination is created before the clone request that names it as destVolume,
            // with the same size and CPG as the source.
            Volume.Parameters newVVreq = new Volume.Parameters(cpg_name1, vv_name2, VV_SIZE);
            newVVreq.snapCPG = VVreq.cpg;
            newVVreq.comment = "Demo WSAPI volume.";
            URL newVVres = accessor.create(newVVreq);

            try {

                // Both the constructor argument and destVolume carry the destination name. The
                // source goes in as the first argument to create, and the URL create returns is
                // not kept.
                Volume.Clone  clone_req = new Volume.Clone(vv_name2);
                clone_req.parameters.destVolume = vv_name2;
                accessor.create(vv_name1, clone_req);

            } catch (APIException e) {
                // A failed clone is only printed, so the wait and the deletes below still run.
                e.print(System.err);
            } catch (Exception e) {
                System.err.println("exception: " + e.getMessage());
            }

            //wait before deleting the volumes
            try {
                // Pauses 5000 ms before the deletes; an interrupt only prints a message, and the
                // deletes go ahead.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                System.err.println("exception: " + e.getMessage());
            }

            System.out.println("\n Volume is being deleted....");
            // Deletes the source, then the destination, then the CPG. An exception from any of
            // these skips the deletes after it.
            new RemoteRepresentation<>().delete(VVres, accessor.getSessionKey());
            new RemoteRepresentation<>().delete(newVVres, accessor.getSessionKey());
            new RemoteRepresentation<>().delete(CPGres, accessor.getSessionKey());

        } catch (APIException e) {
            e.print(System.err);
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
        }
    }

    private static void usage() {
        System.err.println("Usage:");
        System.err.println("DemoVolume <storage-system>,<user>,<password>[,<ssl_mode>]");
        System.exit(-1);
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            // usage exits with status -1, so main never reads args[0] when there are no arguments.
            usage();
        }
        // Example: sys,user,pw,0 splits into four parts and selects HTTP on port 8008. A fifth
        // field or a missing password sends main to usage.
        String[] parts = args[0].split(",");
        String storSys, user, password;
        Integer ssl_mode = 1;
        Integer port = 8080;

        if (parts.length != 3 && parts.length != 4) {
            usage();
        }

        storSys = parts[0];
        user = parts[1];
        password = parts[2];

        if (parts.length == 4) {
            // A non-numeric fourth field makes Integer.parseInt throw NumberFormatException, which
            // is not caught here.
            ssl_mode = Integer.parseInt(parts[3]);
        }

        if (ssl_mode != 0 && ssl_mode != 1) {
            System.err.println("Usage:");
            System.err.println("DemoVolume <storage-system>,<user>,<password>[,<ssl_mode>]");
            System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
            System.exit(-1);
        }

        // Port 8080 stays for HTTPS, and 8008 replaces it for HTTP.
        if (ssl_mode == 0) {
            port = 8008;
        }

        demoVolume(storSys, port, user, password, ssl_mode);
        System.out.println("\nDemonstration of volume operation completed.");
    }
}
