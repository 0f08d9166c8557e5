package com.hp.hpsd.wsapi.accessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.hp.hpsd.wsapi.StandIn;
import com.hp.hpsd.wsapi.base.APIErrorCode;
import com.hp.hpsd.wsapi.base.CPG;
import com.hp.hpsd.wsapi.base.Host;
import com.hp.hpsd.wsapi.base.RemoteCopyGroup;
import com.hp.hpsd.wsapi.base.UserInfo;
import com.hp.hpsd.wsapi.base.VLUN;
import com.hp.hpsd.wsapi.base.Volume;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;

/** The library calls that no example program makes, and the failures that reach its callers, against the stand-in. */
@ExtendWith(StandIn.class)
class APIAccessorTest {
    private static APIAccessor acc;
    private static URL cpg, volume;

    @BeforeAll
    static void createVolume() throws Exception {
        acc = StandIn.login("127.0.0.1");
        cpg = acc.create(new CPG.Parameters("lib-cpg"));
        volume = acc.create(new Volume.Parameters("lib-cpg", "lib-vv", 512));
    }

    @AfterAll
    static void removeVolume() throws Exception {
        new RemoteRepresentation<Void, Void>().delete(volume, acc.getSessionKey());
        new RemoteRepresentation<Void, Void>().delete(cpg, acc.getSessionKey());
        acc.finish();
    }

    @Test
    void aSessionCarriesTheRequestedSessionType() throws Exception {
        // This opens a second session over https on port 8080, passing the session type 2. The
        // test then reads the entry that StandIn.source recorded under this session's key and
        // checks that its "sessionType" is 2.
        APIAccessor typed = new APIAccessor("https", "127.0.0.1", 8080, StandIn.USER, StandIn.PASSWORD, false, 2);
        try {
            assertEquals(2, StandIn.source.sessions.get(typed.getSessionKey()).get("sessionType").getAsInt());
        } finally {
            // The session is closed even when the assertion fails, so the test leaves no extra
            // session open on the server.
            typed.finish();
        }
    }

    @Test
    void userInfoHoldsTheUsersRole() throws Exception {
        UserInfo user = acc.getUserInfo(StandIn.USER);
        assertEquals(StandIn.USER, user.name);
        assertEquals("all", user.privileges[0].domain);
        assertEquals("super", user.privileges[0].role);
    }

    @Test
    void aCreatedVLUNIsFoundAtItsURL() throws Exception {
        Host.Parameters h = new Host.Parameters("lib-host");
        h.iSCSINames = new java.util.ArrayList<>(java.util.List.of("iqn.1998-01.com.example:lib-host"));
        URL host = acc.create(h);
        try {
            VLUN.Parameters p = new VLUN.Parameters("lib-vv", 5);
            p.hostname = "lib-host";
            // create returns the URL of the new VLUN. getVLUN on that URL returns a Query, and the
            // first member is the export just made.
            VLUN.Properties vlun = acc.getVLUN(acc.create(p)).members[0];
            assertEquals("lib-vv", vlun.volumeName);
            assertEquals(5, vlun.lun);
            // The VLUN has a hostname and no port, so it is reported as a HOST export and seen
            // through the host's iSCSI name.
            assertEquals(VLUN.Type.HOST.integerValue(), vlun.type);
            assertEquals("iqn.1998-01.com.example:lib-host", vlun.remoteName);
        } finally {
            new RemoteRepresentation<Void, Void>().delete(host, acc.getSessionKey());
        }
    }

    @Test
    void aSnapshotIsAVirtualCopyOfItsVolume() throws Exception {
        Volume.Snapshot snap = new Volume.Snapshot("lib-vv-snap");
        snap.parameters.readOnly = true;
        // This creates a snapshot of lib-vv and then looks the snapshot up by its own name.
        URL url = acc.create(snap, "lib-vv");
        try {
            Volume.Properties copy = acc.getVolume("lib-vv-snap");
            assertEquals("lib-vv", copy.copyOf);
            assertEquals(Volume.CopyType.VIRTUAL_COPY.integerValue(), copy.copyType);
            assertEquals(true, copy.readOnly);
            // The snapshot reports the 512 MiB size of the base volume created in createVolume.
            assertEquals(512, copy.sizeMiB);
        } finally {
            new RemoteRepresentation<Void, Void>().delete(url, acc.getSessionKey());
        }
    }

    @Test
    void aRemoteCopyGroupIsFoundByName() throws Exception {
        RemoteCopyGroup.Parameters p = new RemoteCopyGroup.Parameters();
        p.name = "lib-rcg";
        p.localUserCPG = "lib-cpg";
        p.targets = new RemoteCopyGroup.Targets[] {new RemoteCopyGroup.Targets()};
        p.targets[0].targetName = "array2";
        // The mode is sent as a raw code, and the same code is expected back from the group's
        // target.
        p.targets[0].mode = RemoteCopyGroup.Mode.PERIODIC.integerValue();
        URL url = acc.create(p);
        try {
            RemoteCopyGroup.Properties group = acc.getRemoteCopyGroup("lib-rcg");
            assertEquals("lib-cpg", group.localUserCPG);
            assertEquals("array2", group.targets[0].targetName);
            assertEquals(RemoteCopyGroup.Mode.PERIODIC.integerValue(), group.targets[0].mode);
        } finally {
            new RemoteRepresentation<Void, Void>().delete(url, acc.getSessionKey());
        }
    }

    @Test
    void aRefusedLoginReachesTheCallerAsInvalidUserOrPassword() {
        // The constructor logs in, so a wrong password fails the construction itself. The
        // APIException carries both the API code INV_USER_PASS and HTTP status 403.
        APIException e = assertThrows(APIException.class, () -> new APIAccessor("http", "127.0.0.1", 8008, StandIn.USER, "wrong"));
        assertEquals(APIErrorCode.INV_USER_PASS.integerValue(), e.getError().code);
        assertEquals(403, e.getHttpResponseCode());
    }

    @Test
    void aRefusedConnectionReachesTheCallerAsAnIOException() throws Exception {
        int closed;
        // Binding to port 0 takes a free loopback port. The try-with-resources then closes the
        // socket, so nothing listens on that port when the POST below connects, and the connection
        // is refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        URL url = new URL("http://127.0.0.1:" + closed + "/api/v1/cpgs");
        // The POST is sent through RemoteRepresentation directly, with no session. A refused
        // connection surfaces as an IOException, not an APIException.
        assertThrows(IOException.class, () -> new RemoteRepresentation<CPG.Parameters, Void>().post(url, new CPG.Parameters("x"), Void.class, null));
    }

    @Test
    void fileServicesStepsPassOnTheArraysRefusal() throws Exception {
        // The path is appended to getUrlWsapi(), so that value must end with a separator for the
        // FPG URL to be well formed.
        URL noFPG = new URL(acc.getUrlWsapi() + "fpgs/no-such-fpg");
        APIException e = assertThrows(APIException.class, () -> FileServicesUtility.deleteFPG(acc, noFPG));
        assertEquals(APIErrorCode.NON_EXISTENT_FPG.integerValue(), e.getError().code);
        // Both helpers let the array's NON_EXISTENT_FPG error reach the caller as the APIException
        // itself.
        e = assertThrows(APIException.class, () -> FileServicesUtility.createAndVerifyVFS(acc, "no-such-fpg", "lib-vfs"));
        assertEquals(APIErrorCode.NON_EXISTENT_FPG.integerValue(), e.getError().code);
    }
}
