/*
 * Connects to a storage system, creates a temporary CPG, prints space reports and then deletes the
 * CPG again. main parses one comma-separated argument into host, user, password and an optional
 * mode, then picks the scheme and port and calls demoSpace. demoSpace opens the shared static
 * accessor, builds a random name prefix and calls DisplaySpace. DisplaySpace reads the accessor
 * field, so demoSpace must set it first, and finish closes the session afterwards.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Capacity;
import com.hp.hpsd.wsapi.base.ChunkletPos;
import com.hp.hpsd.wsapi.base.HAType;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.SpaceReporter;

import java.net.URL;
import java.util.Random;

public class DemoSpace
{

    /**
     * Passed as the indent argument to each PrintUtil.print call.
     */
    private static final Integer INDENT = 4;
    /**
     * Exclusive upper bound for nextInt, so the random number is 0 to 999 and always fits the
     * three digits of %03d.
     */
    private static final Integer RAND_SEED = 1000;
    private static APIAccessor accessor = null;

    /**
     * Creates the CPG named prefix-cpg and prints the system-wide capacity. It then prints the
     * layout space of that CPG and of a fixed RAID 1 layout, and finally deletes the CPG through
     * the URL that create returned.
     */
    private static void DisplaySpace(String prefix, int tnum) {
        try {
            String cpg_name = prefix + "-cpg";
            //create the CPG
            CPG.Parameters req = new CPG.Parameters(cpg_name);
            //create the LDLayout
            req.LDLayout = new LDLayout();
            // Only HA is set on the layout; the other layout fields are left as the LDLayout
            // constructor leaves them.
            req.LDLayout.HA = HAType.MAG.integerValue();

            // The returned URL is kept for the delete at the end of the try block. An exception
            // anywhere before that delete skips it, so the CPG then stays on the system.
            URL res_cpg = accessor.create(req);

            //Display space information for entire system
            System.out.println("System space Information \n");
            Capacity.Properties capacityInfo = accessor.getCapacityInfo();
            PrintUtil.print(capacityInfo, System.out, INDENT);

           // Display space information for the mentioned cpg
            System.out.println("CPG LDLayout Space:");
            // Scans every CPG and matches by name, so the per-CPG report prints only for the CPG
            // just created. Nothing prints if no name matches.
            CPG.Properties[] cpgs = accessor.getCPGs().members;
            for (CPG.Properties cpg : cpgs) {
                if (cpg.name.equals(cpg_name)) {
                    // This request carries only the CPG name, and getCPGLdlayoutSpace answers it.
                    SpaceReporter cpg_req= new SpaceReporter();
                    cpg_req.cpg=cpg_name;
                    System.out.println("    CPG Name:"+cpg_name);
                    Capacity.LDLayoutCapacity LDLayoutSpaceInfo =  accessor.getCPGLdlayoutSpace(cpg_req);
                    PrintUtil.print(LDLayoutSpaceInfo, System.out, INDENT);
                }
            }

            // Display space information for the given LDLayout
            System.out.println("LDLayout Space:");

            // This second request describes a layout directly instead of naming a CPG: RAID 1, the
            // same HA value as the CPG, and a chunklet position preference of FIRST.
            SpaceReporter ldl_req = new SpaceReporter();
            ldl_req.LDLayout = new LDLayout();
            ldl_req.LDLayout.RAIDType = RAIDType.R1.integerValue();
            ldl_req.LDLayout.HA = HAType.MAG.integerValue();
            ldl_req.LDLayout.chunkletPosPref = ChunkletPos.FIRST.integerValue();

            Capacity.LDLayoutCapacity LDLayoutSpaceInfo =  accessor.getLdlayoutSpace(ldl_req);
            PrintUtil.print(LDLayoutSpaceInfo, System.out, INDENT);

            // delete the CPG we created
            new RemoteRepresentation<>().delete(res_cpg, accessor.getSessionKey());
        } catch (APIException e) {
            e.print(System.err);
            // A permission error gets one extra line after the full error print; other API errors
            // get only the print.
            if (e.getError().code ==
                    APIErrorCode.PERM_DENIED.integerValue()) {
                System.err.printf("permission denied!%n");
            }
        } catch (Exception e) {
            System.err.println("exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void demoSpace(String storSys, int port, String user,
            String password, int ssl_mode) {

        String scheme = "https";

        // Mode 0 selects plain HTTP; any other value keeps HTTPS.
        if (ssl_mode == 0) {
            scheme = "http";
        }

        try {
            accessor = new APIAccessor(scheme, storSys, port, user, password);
            Random rand = new Random();
            int tnum = rand.nextInt(RAND_SEED);
            // Example: if nextInt returns 42, the prefix is t042 and the CPG becomes t042-cpg.
            String prefix = String.format("t%03d", tnum);
            DisplaySpace(prefix, tnum);
            // Runs even when DisplaySpace fails, because DisplaySpace catches all of its
            // exceptions itself. It is skipped only when the APIAccessor constructor throws.
            accessor.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void usage() {
        System.err.println("Usage:");
        System.err.println("DemoSpace <storage-system>,<user>,<password>[,<ssl_mode>]");
        System.exit(-1);
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            // usage ends the process with System.exit, so args[0] below is read only when at least
            // one argument exists.
            usage();
        }
        // Example: sys,user,pw splits into three parts and keeps HTTPS on port 8080, while
        // sys,user,pw,0 gives four parts, HTTP and port 8008.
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
            // main does not catch.
            ssl_mode = Integer.parseInt(parts[3]);
        }

        if (ssl_mode != 0 && ssl_mode != 1) {
            System.err.println("Usage:");
            System.err.println("DemoSpace <storage-system>,<user>,<password>[,<ssl_mode>]");
            System.err.println("<ssl_mode> is optional but if provided value should be: 1 for HTTPS or 0 for HTTP connections");
            System.exit(-1);
        }

        // The port follows the mode: 8080 stays for HTTPS and 8008 is used for HTTP.
        if (ssl_mode == 0) {
            port = 8008;
        }

        demoSpace(storSys, port, user, password, ssl_mode);
        System.out.println("\nDemonstration of demo space completed.");
    }
}
