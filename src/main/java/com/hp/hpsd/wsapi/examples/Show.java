/*
 * Command-line tool that logs in to one or more storage systems and prints their storage entities,
 * one system at a time. main hands the arguments to parseArgs, which fills the shared accList.
 * show then walks that list in argument order, fetching CPGs, volumes, VLUNs, ports, port devices,
 * FC switches, system info, hosts and capacity, and prints each item through PrintUtil. finish
 * closes every accessor last. The static portPos and hostName carry the first port position and
 * the first host name seen in the list results to the single-instance lookups that follow.
 */
package com.hp.hpsd.wsapi.examples;

import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Capacity;
import com.hp.hpsd.wsapi.base.FCSwitches;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.Port;
import com.hp.hpsd.wsapi.base.PortDevices;
import com.hp.hpsd.wsapi.base.PortPos;
import com.hp.hpsd.wsapi.base.SpaceReporter;
import com.hp.hpsd.wsapi.base.SystemInfo;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;

import java.io.IOException;
import java.util.LinkedList;

public class Show {
    /**
     * Indent passed to every PrintUtil.print call.
     */
    private static final Integer INDENT = 4;
    // first port with a position, used to show a single port instance.
    private static PortPos portPos = null;
    // first host with a name, used to show a single host instance.
    private static String hostName = null;

    /**
     * Filled by parseArgs, then read by show and by finish, in that order.
     */
    private static LinkedList<APIAccessor> accList = new LinkedList<APIAccessor>();

    public static void main(String[] args) {
        try {
            // parseArgs() allows for multiple entities
            if (args.length == 0) {
                usage();
                System.exit(-1);
            }
            // parse command line arguments
            else
                parseArgs(args);

            // process each entity
            show();

            // show catches each system's exceptions itself, so only an Error thrown there would
            // skip closing the accessors.
            finish();
        } catch (Throwable t) {
            System.err.println("exception/error: " + t.getMessage());
            t.printStackTrace();
        } // outermost catch
    }

    private static void usage() {
        // Each argument holds five comma-separated items, matching parseArgs; several arguments
        // may follow.
        String usage =
                "argument usage: [ <scheme>,<storSys>,<port>,<user>,<password> ...]";
        System.err.println(usage);
    }

    private static void addToAccList(String scheme, int port, String storSys, String user,
            String password) {
        try {
            APIAccessor acc = new APIAccessor(scheme, storSys, port, user, password);
            // Accessors without credentials are dropped without a message and never shown or
            // finished.
            if (acc.isCredentialed())
                accList.addLast(acc);
        } catch (APIException e) {
            System.err.printf("APIException: %s%n", e.toString());
        } catch (IOException e) {
            System.err.printf("I/O exception: %s%n", e.getMessage());
        } catch (Exception e) {
            System.err.printf("Exception: %s%n", e);
            e.printStackTrace();
        }
    }

    private static void parseArgs(String[] args) {
        // support multiple storage systems.
        // Each argument sets up an APIAccessor for accessing a Storage System.
        // Its items must be separated by a comma
        for (String arg : args) {
            // split drops trailing empty strings, so "http,h,80,u," gives four parts and is
            // rejected.
            String[] parts = arg.split(",");
            if (parts.length != 5) {
                System.err.printf("incorrect number of comma-separated items in"
                        + "argument \"%s\"%n", arg);
                System.err.printf("the length of the args is " + parts.length + "\n");
                usage();
                // Stops at the first bad argument but keeps accessors from earlier arguments, and
                // show still processes those.
                return;
            }

            String scheme = parts[0];
            String storSys = parts[1];
            String portStr = parts[2];
            String user = parts[3];
            String password = parts[4];

            try {
                int port = Integer.parseInt(portStr);
                addToAccList(scheme, port, storSys, user, password);
            } catch (Exception e) {
                e.printStackTrace(System.err);
                return;
            }
        }
    }

    /**
     * @param label heading printed before the entries
     * @param vluns entries to print, may be null
     */
    private static void printVluns(String label, VLUN.Properties[] vluns) {
        // The single-instance arrays built in show stay null when no VLUN of that type exists, and
        // they end up in this branch.
        if (vluns == null) {
            System.out.printf("No entries found for " + label + ".\n");
            return;
        }

        System.out.printf(label + "\n");
        for (VLUN.Properties vlun : vluns) {
            PrintUtil.print(vlun, System.out, INDENT);
        }
        System.out.printf("\n");
    }

    private static void printPortDevices(String label, APIAccessor acc, Port.Properties[] ports) {
        if (ports == null) {
            System.out.printf("No entries found for " + label + ".\n");
            return;
        }

        System.out.printf(label + "\n");
        for (Port.Properties port : ports) {
            // Formats the position as node:slot:cardPort, such as 0:1:2, which is the string
            // passed to getPortDevices.
            String nsp = port.portPos.node + ":" + port.portPos.slot + ":" + port.portPos.cardPort;
            System.out.println("Showing Devices for port: " + nsp);
            // Errors are caught per port, so one failing port does not stop the listing of the
            // others.
            try {
                PortDevices.Query portdevice_map = acc.getPortDevices(nsp);
                PortDevices.Properties[] portdevices = portdevice_map.members;
                Integer total = portdevice_map.total;
                // Members are printed only for a positive total; zero prints a note, and any other
                // total prints nothing.
                if (total > 0) {
                    for (PortDevices.Properties entry : portdevices) {
                        PrintUtil.print(entry, System.out, INDENT);
                    }
                } else if (total == 0) {
                    System.out.println("no port devices listed");
                }
            } catch (APIException e) {
                e.print(System.err);
            } catch (Exception e) {
                System.err.println("exception: " + e.getMessage());
            }

        }
        System.out.printf("\n");
    }

    private static void printFCSwitches(String label, APIAccessor acc, Port.Properties[] ports) {
        if (ports == null) {
            System.out.printf("No entries found for " + label + ".\n");
            return;
        }

        System.out.printf(label + "\n");
        for (Port.Properties port : ports) {
            // Same node:slot:cardPort string as in printPortDevices, here passed to getFCSwitches.
            String nsp = port.portPos.node + ":" + port.portPos.slot + ":" + port.portPos.cardPort;
            System.out.println("Showing FC Switches for port: " + nsp);
            try {
                FCSwitches.Query fcswithces_map = acc.getFCSwitches(nsp);
                FCSwitches.Properties[] fcswitches = fcswithces_map.members;
                Integer total = fcswithces_map.total;
                if (total > 0) {
                    for (FCSwitches.Properties entry : fcswitches) {
                        PrintUtil.print(entry, System.out, INDENT);
                    }
                } else if (total == 0) {
                    System.out.println("no fc switches listed");
                }
            } catch (APIException e) {
                e.print(System.err);
            } catch (Exception e) {
                System.err.println("exception: " + e.getMessage());
            }
        }
        System.out.printf("\n");
    }

    private static void show() {
        for (APIAccessor acc : accList) {
            System.out.println("** Showing storage entities for " + acc.getUrlServer());
            // the single port and host instances are this system's own
            portPos = null;
            hostName = null;
            // An uncaught exception inside this try ends the rest of this system's listing, but
            // the loop still moves on to the next system.
            try {
                CPG.Properties[] cpgs = acc.getCPGs().members;
                for (CPG.Properties cpg : cpgs) {
                    PrintUtil.print(cpg, System.out, INDENT);
                }
                Volume.Properties[] vvs = acc.getVolumes().members;
                for (Volume.Properties vv : vvs) {
                    PrintUtil.print(vv, System.out, INDENT);
                }
                VLUN.Properties[] vluns = acc.getVLUNs().members;
                // fetch a single instance for the first VLUN of each type
                VLUN.Properties[] hostSeesVluns = null;
                VLUN.Properties[] portPresentsVluns = null;
                VLUN.Properties[] matchedSetVluns = null;
                // Each array is fetched once, from the first VLUN of its type; the null checks
                // skip later VLUNs of that type.
                for (VLUN.Properties vlun : vluns) {
                    if (hostSeesVluns == null && vlun.type == VLUN.Type.HOST.integerValue()) {
                        // A host-type lookup passes the host name and no port, a port-type lookup
                        // passes the port and no host, and a matched-set lookup passes both.
                        hostSeesVluns = acc.getVLUN(vlun.volumeName, vlun.lun, vlun.hostname, null).members;
                    }
                    if (portPresentsVluns == null && vlun.type == VLUN.Type.PORT.integerValue()) {
                        portPresentsVluns = acc.getVLUN(vlun.volumeName, vlun.lun, null, vlun.portPos).members;
                    }
                    if (matchedSetVluns == null && vlun.type == VLUN.Type.MATCHED_SET.integerValue()) {
                        matchedSetVluns = acc.getVLUN(vlun.volumeName, vlun.lun, vlun.hostname, vlun.portPos).members;
                    }
                }

                printVluns("All VLUNs:", vluns);
                printVluns("Host Sees Single Instance:", hostSeesVluns);
                printVluns("Matched Set Single Instance:", matchedSetVluns);
                printVluns("Port Presents Single Instance:", portPresentsVluns);

                // Try one that doesn't exist
                try {
                    VLUN.Properties[] nonExistingVluns = null;
                    // Looks up names assumed to be absent, to show how an API error is printed; an
                    // APIException here is the outcome this block expects.
                    nonExistingVluns = acc.getVLUN("nonexistvv", 10000, "hostabc", null).members;
                } catch (APIException e) {
                    System.out.println("Expected exception:");
                    e.print(System.out);
                } catch (Exception e) {
                    System.err.println("Exception: " + e.getMessage());
                }

                Port.Properties[] ports = acc.getPorts().members;
                for (Port.Properties port : ports) {
                    PrintUtil.print(port, System.out, INDENT);
                    // Keeps the first port that has a position, for the single-instance lookup
                    // below.
                    if (portPos == null && port.portPos != null) {
                        portPos = port.portPos;
                    }
                }
                // Fetch single port info.
                if (portPos != null) {
                    System.out.println("Showing port single instance " + portPos.node + ":"
                            + portPos.slot + ":" + portPos.cardPort);
                    try {
                        Port.Properties oneport = acc.getPort(portPos);
                        PrintUtil.print(oneport, System.out, INDENT);
                    } catch (APIException e) {
                        // Two error codes found in the exception text are reported as plain
                        // messages. Any other APIException is rethrown to the outer catch, which
                        // ends this system's listing.
                        if (e.toString().contains("NON_EXISTENT_PORT"))
                            System.out.println("Port " + portPos.node + ":" + portPos.slot + ":"
                                    + portPos.cardPort + " does not exist.");
                        else if (e.toString().contains("INV_INPUT_PORT_SPECIFICATION"))
                            System.out.println("Port " + portPos.node + ":" + portPos.slot + ":"
                                    + portPos.cardPort + " specifiction is not valid.");
                        else
                            throw e;
                    }
                }
                // Both helpers issue one request per port in the full list and print results as
                // they go.
                printPortDevices("All Port Devices: ", acc, ports);
                printFCSwitches("All FC Switches: ", acc, ports);

                SystemInfo.Properties sysInfo = acc.getSystemInfo();
                PrintUtil.print(sysInfo, System.out, INDENT);

                Host.Properties[] hosts = acc.getHosts().members;
                for (Host.Properties host : hosts) {
                    PrintUtil.print(host, System.out, INDENT);
                    // Keeps the first host that has a name, for the single-instance lookup below.
                    if (hostName == null && host.name != null) {
                        hostName = host.name;
                    }
                }
                // Fetch single host info.
                if (hostName != null) {
                    System.out.println("Showing host single instance " + hostName);
                    try {
                        Host.Properties oneHost = acc.getHost(hostName);
                        PrintUtil.print(oneHost, System.out, INDENT);
                    } catch (APIException e) {
                        // A missing host is reported as a message; other API errors are rethrown
                        // to the outer catch.
                        if (e.toString().contains("NON_EXISTENT_HOST")) {
                            System.out.println("Host " + hostName + " does not exist.");
                        } else {
                            throw e;
                        }
                    }
                }

                Capacity.Properties capacityInfo = acc.getCapacityInfo();
                PrintUtil.print(capacityInfo, System.out, INDENT);

                System.out.println("CPG Capacity Information:");
                for (CPG.Properties cpg : cpgs) {
                    String cpg_name = cpg.name;
                    // A fresh request object is built for each CPG and carries only that CPG's
                    // name.
                    SpaceReporter req = new SpaceReporter();
                    req.cpg = cpg_name;
                    System.out.println("    CPG Name:" + cpg_name);
                    Capacity.LDLayoutCapacity LDLayoutSpaceInfo = acc.getCPGLdlayoutSpace(req);
                    PrintUtil.print(LDLayoutSpaceInfo, System.out, INDENT);
                }

            } catch (APIException e) {
                System.err.printf("APIException: %s%n", e.toString());
            } catch (IOException e) {
                System.err.printf("I/O exception: %s%n", e.getMessage());
            } catch (Exception e) {
                System.err.printf("Exception: %s%n", e);
                e.printStackTrace();
            }
        }
    }

    private static void finish() {
        // Each accessor is closed in its own try, so one failure does not stop the others from
        // being closed.
        for (APIAccessor acc : accList) {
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
    }
}
