/*
 * Runs each example program in its own JVM through StandIn.run, exactly as a user would, and
 * checks that the expected texts appear in order in its output. The tests also check that stderr
 * is empty, or holds only the expected errors, and then query the array through their own session
 * to confirm that the program removed what it made. Programs that create objects with a generated
 * prefix print it; find reads it back, and left lists every CPG, volume, host and set whose name
 * still starts with it. Programs that only read the array get their objects from export and
 * createHost beforehand, and the test deletes them in a finally block.
 */
package com.hp.hpsd.wsapi.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.hpsd.wsapi.StandIn;
import com.hp.hpsd.wsapi.StandIn.Output;
import com.hp.hpsd.wsapi.accessor.APIAccessor;
import com.hp.hpsd.wsapi.accessor.APIException;
import com.hp.hpsd.wsapi.accessor.RemoteRepresentation;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.LDLayout;
import com.hp.hpsd.wsapi.base.PortPos;
import com.hp.hpsd.wsapi.base.RAIDType;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** One test a program: each runs as a user runs it, against the stand-in storage system. */
@ExtendWith(StandIn.class)
class ExamplesTest {
    /**
     * These are comma-separated login arguments. Each test appends the program's further
     * arguments, such as ",1" or ",0".
     */
    private static final String LOGIN = "127.0.0.1,3paradm,3pardata";
    private static APIAccessor acc;

    @BeforeAll
    static void login() throws Exception {
        acc = StandIn.login("127.0.0.1");
    }

    @AfterAll
    static void logout() throws Exception {
        acc.finish();
    }

    /**
     * The regex must have exactly one capture group. On no match the test fails and shows the
     * whole output. Example: "name: (t\\d{3})-cpg" applied to a line "name: t042-cpg" returns
     * "t042".
     */
    private static String find(Output o, String regex) {
        Matcher m = Pattern.compile(regex).matcher(o.out);
        assertTrue(m.find(), "no " + regex + " in:\n" + o.out);
        return m.group(1);
    }

    private static void delete(URL url) throws Exception {
        new RemoteRepresentation<Void, Void>().delete(url, acc.getSessionKey());
    }

    /** Names on the array that start with the prefix: CPGs, volumes, hosts and sets. */
    private static List<String> left(String prefix) throws Exception {
        // The five name streams (CPGs, volumes, hosts, and the two set kinds requested with codes
        // 1 and 2) are concatenated by flatMap before filtering on the prefix.
        Stream<String> names = Stream.of(Arrays.stream(acc.getCPGs().members).map(c -> c.name),
                Arrays.stream(acc.getVolumes().members).map(v -> v.name), Arrays.stream(acc.getHosts().members).map(h -> h.name),
                Arrays.stream(acc.getSets(1).members).map(s -> s.name), Arrays.stream(acc.getSets(2).members).map(s -> s.name)).flatMap(s -> s);
        return names.filter(n -> n.startsWith(prefix)).collect(java.util.stream.Collectors.toList());
    }

    /**
     * A null port exports to the host only, and a null host exports through the port only; giving
     * both makes a matched set. The three exports in showListsTheContentOfTheArray show up as
     * HOST, PORT and MATCHED_SET respectively.
     */
    static URL export(String volume, int lun, String host, PortPos port) throws Exception {
        VLUN.Parameters p = new VLUN.Parameters(volume, lun);
        p.hostname = host;
        p.portPos = port;
        return acc.create(p);
    }

    static URL createHost(String name, String wwn) throws Exception {
        Host.Parameters h = new Host.Parameters(name);
        h.FCWWNs = new ArrayList<>(List.of(wwn));
        return acc.create(h);
    }

    @Test
    void showListsTheContentOfTheArray() throws Exception {
        URL cpg = acc.create(new CPG.Parameters("show-cpg"));
        URL vv = acc.create(new Volume.Parameters("show-cpg", "show-vv", 1024));
        URL host = createHost("show-host", "10000000C9A1B2C3");
        // LUN 1 goes to the host only, LUN 2 through port 0:1:1 only, and LUN 3 to the host
        // through port 1:1:1. Show is expected to list each one under its own single-instance
        // heading.
        export("show-vv", 1, "show-host", null);
        export("show-vv", 2, null, new PortPos(0, 1, 1));
        export("show-vv", 3, "show-host", new PortPos(1, 1, 1));
        try {
            // inOrder searches for each text only after the end of the previous match, so the
            // repeated "lun: 1" matches a later occurrence. "1,024" depends on the en/US locale
            // that StandIn.run passes to the JVM.
            StandIn.run("Show", "http,127.0.0.1,8008,3paradm,3pardata").inOrder("CPG:", "name: show-cpg",
                    "Volume:", "name: show-vv", "sizeMiB: 1,024",
                    "All VLUNs:", "lun: 1", "lun: 2", "lun: 3",
                    "Host Sees Single Instance:", "lun: 1", "hostname: show-host", "type: HOST",
                    "Matched Set Single Instance:", "lun: 3", "portPos: 1:1:1", "type: MATCHED_SET",
                    "Port Presents Single Instance:", "lun: 2", "portPos: 0:1:1", "type: PORT",
                    "Expected exception:", "NON_EXISTENT_VLUN",
                    "Port:", "portPos: 0:1:1", "Showing port single instance 0:0:1", "label: DP-1",
                    "Showing Devices for port: 0:1:1", "portWWN: 21000024FF5A1B10",
                    "Showing FC Switches for port: 0:1:1", "name: fabric-a-sw01",
                    "System Info:", "name: standin-array", "totalCapacityMiB: 28098560",
                    "Host:", "name: show-host", "wwn: 10000000C9A1B2C3", "Showing host single instance", "name: show-host",
                    "Capacity Info:", "FCCapacity", "CPG Capacity Information:", "CPG Name:show-cpg", "rawFreeMiB: ");
        } finally {
            // The objects are deleted in the reverse order of the dependencies among them: host,
            // then volume, then the CPG that holds the volume.
            delete(host);
            delete(vv);
            delete(cpg);
        }
    }

    @Test
    void demoCPGModifiesTheCPGThenDeletesIt() throws Exception {
        Output o = StandIn.run("DemoCPG", LOGIN + ",1").inOrder("name: CPG_", "Modifying CPG Name", "name: CPG_New",
                "Modifying growth increment", "limitMiB: 50,000,000", "incrementMiB: 1,000,000",
                "Disable autoGrow", "incrementMiB: 0", "Set usedLDWarnAlert", "warningMiB: 400,000",
                "Modify LDLayout", "RAIDType: R1", "HA: MAG", "chunkletPosPref: 1", "completed");
        // This checks the stretch of output from "Remove Warning Alert" up to "Modify LDLayout".
        // It must no longer show the 400,000 MiB warning, which proves that the alert was removed.
        assertFalse(o.between("Remove Warning Alert", "Modify LDLayout").contains("warningMiB: 400,000"));
        assertEquals("", o.err);
        // An empty list means DemoCPG deleted the CPG it created.
        assertEquals(List.of(), left("CPG_"));
    }

    @Test
    void demoVolumeRenamesQueriesGrowsAndClones() throws Exception {
        Output o = StandIn.run("DemoVolume", LOGIN + ",0");
        // The program generates its own prefix, a "t" followed by three digits. The test reads it
        // from the output so that it does not depend on how that prefix is chosen.
        String prefix = find(o, "name: (t\\d{3})-cpg");
        // The trailing space and newline after "oneHost" make sure that no further policy is
        // printed on that line.
        o.inOrder("Modifying policies", "policies: staleSS oneHost \n", "New volume Name is: new_" + prefix + "-vv",
                "name: new_" + prefix + "-vv", "Volume filtered by one WWN", "Growing size", "sizeMiB: 768",
                "Demonstration of Cloning Volumes.", "Volume is being deleted", "completed");
        // Splitting on "Volume:" yields one more piece than the number of occurrences. Example: "x
        // Volume: a" splits into 2 pieces, which means 1 volume was listed.
        assertEquals(1, o.between("by one WWN", "by two WWNs").split("Volume:").length - 1);
        assertEquals(2, o.between("by two WWNs", "Growing").split("Volume:").length - 1);
        assertEquals("", o.err);
        assertEquals(List.of(), left(prefix));
    }

    @Test
    void demoHostModifiesFCAndISCSIHosts() throws Exception {
        Output o = StandIn.run("DemoHost", "127.0.0.1,8080,3paradm,3pardata").inOrder(
                "Creating a host: WSAPI_DEFAULT_HOST", "Modifying host name", "name: Foo", "wwn: 20010002AC000111",
                "name: iqn.1991-06.com.microsoft:wsapi", "location: San Francisco, CA", "persona: 8",
                "initiatorChapEnabled: true", "initiatorChapName: defaultChapNameForFCHost",
                "Querying the host by the WWN", "name: Foo", "Negative case",
                "Creating a host: WSAPI_DEFAULT_HOST_iSCSI", "name: Foo_iSCSI", "wwn: 20010002AC000888", "wwn: 20010002AC000999",
                "name: iqn.1986-03.com.sun:01:2a0500f0ffff.4c811043", "persona: 6", "initiatorChapName: defaultChapNameForiSCSIHost",
                "completed");
        // The program's negative cases print their errors on stderr. Three pieces after splitting
        // on INV_INPUT mean that the code appears twice.
        assertEquals(3, o.err.split("INV_INPUT").length, o.err);
        assertEquals(List.of(), left("Foo"));
        assertEquals(List.of(), left("WSAPI_DEFAULT_HOST"));
    }

    @Test
    void demoSetsAddsAndRemovesMembersSnapshotsAndClones() throws Exception {
        Output o = StandIn.run("DemoSets", LOGIN + ",1");
        String prefix = find(o, "name: (t\\d{3})-vvset");
        // Each name is followed by "\n", so prefix-vv cannot match inside the prefix-vv-2 line.
        o.inOrder("Demonstration of VolumeSets.", "Single instance after add.", prefix + "-vv\n", prefix + "-vv-2\n",
                "Single instance after remove.", prefix + "-vv\n", "Demonstration of HostSets.", "Single instance after add.",
                prefix + "-host\n", prefix + "-host-2\n", "Single instance after remove.", prefix + "-host\n",
                "Demonstration of snapshot of VolumeSets.", "Demonstration of Cloning VolumeSets.", "completed");
        assertEquals("", o.err);
        assertEquals(List.of(), left(prefix));
    }

    @Test
    void demoQOSCreatesModifiesAndRemovesARule() throws Exception {
        Output o = StandIn.run("DemoQOS", LOGIN + ",0");
        String set = find(o, "volume set is (t\\d{3}-vvset)");
        o.inOrder("QOS Information:", "type: VVSET", "name: " + set, "bwMinGoalKB: 300", "ioMaxLimit: 345",
                "Qos for sys:all_others does not exist.", "Modified QOS is", "bwMinGoalKB: 310", "ioMinGoal: 330", "ioMaxLimit: 335",
                "QOS rule is being deleted", "completed");
        assertEquals("", o.err);
        // left does not list QoS rules, so the rule's removal is checked separately by its name.
        assertTrue(Arrays.stream(acc.getQoses().members).noneMatch(q -> set.equals(q.name)));
        assertEquals(List.of(), left(set));
    }

    @Test
    void demoSpaceShowsSystemCPGAndLayoutSpace() throws Exception {
        Output o = StandIn.run("DemoSpace", LOGIN + ",1");
        String cpg = find(o, "CPG Name:(t\\d{3}-cpg)");
        o.inOrder("System space Information", "ALLCapacity", "totalMiB: 28098560", "FCCapacity", "totalMiB: 9175040",
                "NLCapacity", "SSDCapacity", "CPG LDLayout Space:", "rawFreeMiB: 9175040", "usableFreeMib: 4587520",
                "LDLayout Space:", "rawFreeMiB: 9175040", "usableFreeMib: 4587520", "completed");
        assertEquals("", o.err);
        assertEquals(List.of(), left(cpg));
    }

    @Test
    void demoWsapiConfShowsTheConfigurationAndItsSession() throws Exception {
        // The program's own session raises the count to others + 1 while it runs. The "\n" keeps
        // "sessionsInUse: 2" from matching "sessionsInUse: 23".
        int others = StandIn.source.sessions.size();
        StandIn.run("DemoWsapiConf", LOGIN + ",0").inOrder("Wsapi Configuration:", "httpState: Enabled", "httpPort: 8008",
                "httpsPort: 8080", "version: 1.6.3", "sessionsInUse: " + (others + 1) + "\n", "completed");
        // The count returns to what it was before the run, which shows that the program closed its
        // session.
        assertEquals(others, StandIn.source.sessions.size());
    }

    @Test
    void demoFlashcacheCreatesTheCacheAndEnablesItOnASet() throws Exception {
        Output o = StandIn.run("DemoFlashcache", LOGIN).inOrder("FlashCache:", "sizeGiB: 64", "mode: Simulator", "state: NORMAL",
                "Get Single instance for VolumeSet", "flashcachePolicy: ENABLED", "FlashCache is deleted", "completed");
        assertEquals("", o.err);
        // After the program ends, reading the flash cache fails with NON_EXISTENT_FLASH_CACHE,
        // which shows the program deleted it.
        APIException e = assertThrows(APIException.class, () -> acc.getFlashcache());
        assertTrue(e.toString().contains("NON_EXISTENT_FLASH_CACHE"));
    }

    @Test
    void demoRemoteCopyGroupAdmitsAndDismissesAVolume() throws Exception {
        Output o = StandIn.run("DemoRemoteCopyGroup", "127.0.0.1,127.0.0.2,array2,3paradm,3pardata");
        // A group named, for example, "t123-rcgroup" gives the prefix "t123" through substring(0,
        // 4).
        String group = find(o, "name: (t\\d{3}-rcgroup)"), prefix = group.substring(0, 4);
        o.inOrder("After remote copy group creation completed.", "[volumes]", "targetName: array2", "Mode: SYNC",
                "After admitting volume", "localVolumeName: " + prefix + "-vv", "targetName: array2",
                "remoteVolumeName: " + prefix + "-vv-secondary", "After dismissing volume", "[volumes]", "completed");
        assertEquals("", o.err);
        assertTrue(Arrays.stream(acc.getRemoteCopyGroups().members).noneMatch(g -> group.equals(g.name)));
        assertEquals(List.of(), left(prefix));
        APIAccessor tgt = StandIn.login("127.0.0.2");
        try {
            assertTrue(Arrays.stream(tgt.getVolumes().members).noneMatch(v -> v.name.startsWith(prefix)));
        } finally {
            tgt.finish();
        }
    }

    @Test
    void fileServicesListsThreeFPGsThenDeletesThem() throws Exception {
        // The first argument, 1, selects the FPG listing run. "Removed Succesfully" must appear
        // three times, once for each listed FPG.
        Output o = StandIn.run("FileServices", "1,https,127.0.0.1,8080,3paradm,3pardata").inOrder("File Services - get FPGs",
                "total: 3", "member[0]", "name: sdkJavaFSDemo_fpg", "totalCapacityGiB: 1024.0", "member[2]",
                "Removed Succesfully", "Removed Succesfully", "Removed Succesfully", "All storage successfully removed");
        assertEquals("", o.err);
        // A total of 0 means that all three FPGs were deleted.
        assertEquals(0, acc.getFPGs().total);
        assertEquals(List.of(), left("sdkJavaFSDemo"));
    }

    @Test
    void fileServicesModifiesTheCommentOfAnObjectShare() throws Exception {
        // The first argument, 2, selects the file share modification run.
        Output o = StandIn.run("FileServices", "2,http,127.0.0.1,8008,3paradm,3pardata").inOrder("Modifying File-Share",
                "Displaying Modified File-Share", "type: 3", "comment: ********MODIFIED COMMENT!!!*****", "unique",
                "All storage successfully removed");
        assertEquals("", o.err);
    }

    @Test
    void fileServicesRemovesWhatItMadeAndStopsWhenAStepFails() throws Exception {
        // A CPG with an R0 layout and a volume sized to all free FC capacity use up the space. The
        // program's FPG creation then fails with NO_SPACE.
        CPG.Parameters full = new CPG.Parameters("full-cpg");
        full.LDLayout = new LDLayout();
        full.LDLayout.RAIDType = RAIDType.R0.integerValue();
        URL cpg = acc.create(full);
        URL vv = acc.create(new Volume.Parameters("full-cpg", "full-vv", acc.getCapacityInfo().FCCapacity.freeMiB));
        Output o;
        try {
            // The space is released in the finally block even if the run throws. The assertions on
            // the output come after the cleanup, so a failing assertion leaves nothing allocated.
            o = StandIn.run("FileServices", "1,http,127.0.0.1,8008,3paradm,3pardata");
        } finally {
            delete(vv);
            delete(cpg);
        }
        o.inOrder("Creating CPG", "Creating FPG", "Cleanup Storage", "Succesfully Deleted CPG", "All storage successfully removed");
        // The program must stop before listing FPGs, finish its cleanup without errors, and report
        // NO_SPACE on stderr without a NullPointerException.
        assertFalse(o.out.contains("File Services - get FPGs"), o.out);
        assertFalse(o.out.contains("Error deleting"), o.out);
        assertTrue(o.err.contains("NO_SPACE") && !o.err.contains("NullPointerException"), o.err);
        assertEquals(List.of(), left("sdkJavaFSDemo"));
    }

    @Test
    void systemReporterReportsCPGSpaceDiskCapacityVLUNsAndSummaries() throws Exception {
        // Each run puts its report number, here 2, 6, 7 or 8, in front of these arguments.
        String args = ",http,127.0.0.1,8008,3paradm,3pardata";
        Output cpgs = StandIn.run("SystemReporter", 2 + args).inOrder("CPGSpace VsTime Data", "total: 2", "member[1]", "userMiB: 0");
        // Report 6 filters on the FC and NL disk types, so its 12 members must include no SSD
        // disk.
        Output disks = StandIn.run("SystemReporter", 6 + args).inOrder("srFilter: hires?query=\"type EQ FC,NL\"", "total: 12",
                "diskType: FC", "diskType: NL", "Succesfully Deleted");
        assertFalse(disks.out.contains("diskType: SSD"));
        URL cpg = acc.create(new CPG.Parameters("sr-cpg"));
        URL vv = acc.create(new Volume.Parameters("sr-cpg", "sr-vv", 2048));
        URL host = createHost("sr-host", "10000000C9A1B2C4");
        // The exported VLUN, LUN 7 to a host with a known FC WWN, gives report 7 one member whose
        // hostname and hostWWN the test can check.
        export("sr-vv", 7, "sr-host", null);
        Output vluns, summary;
        try {
            vluns = StandIn.run("SystemReporter", 7 + args).inOrder("VLunStatistics AtTime Data", "total: 1", "lun: 7",
                    "volumeName: sr-vv", "hostname: sr-host", "hostWWN: 10000000C9A1B2C4", "IO: ");
            // The maximum of 2048 MiB matches the size of sr-vv created above.
            summary = StandIn.run("SystemReporter", 8 + args).inOrder("CPGSpace VsTime Summary", "summaryType: min", "userMiB: 0",
                    "summaryType: max", "userMiB: 2048", "summaryType: avg", "userMiB: 512", "summaryType: 37%", "userMiB: 0");
        } finally {
            delete(host);
            delete(vv);
            delete(cpg);
        }
        // Stderr of all four runs is checked only after the cleanup, so a failure here still
        // leaves the array clean.
        for (Output o : List.of(cpgs, disks, vluns, summary)) assertEquals("", o.err);
        assertEquals(List.of(), left("sdkJavaSRDemo"));
    }
}
