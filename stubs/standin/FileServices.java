/*
 * Stand-in for the WSAPI server of an HPE 3PAR array: its file services (file provisioning groups,
 * virtual file servers, file stores, file shares) and the tasks that create and remove them, kept in
 * memory. A task is done when it is answered, since the stand-in does its work at once.
 */
package standin;

import static standin.WsapiStandIn.*;

import com.google.gson.JsonObject;
import com.hp.hpsd.wsapi.base.APIErrorCode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class FileServices {
    private static final int BACKGROUND_COMMAND = 20;

    final BlockStorage block;
    final Map<String, JsonObject> fpgs, servers = new LinkedHashMap<>(), stores = new LinkedHashMap<>(), shares = new LinkedHashMap<>(),
            tasks = new LinkedHashMap<>();
    private int nextFileSystem = 1;

    FileServices(BlockStorage block) {
        this.block = block;
        this.fpgs = block.fpgs;
    }

    Reply handle(Req r) {
        String kind = r.seg(0), id = r.seg(1);
        Map<String, JsonObject> items = kind.equals("fpgs") ? fpgs : kind.equals("virtualfileservers") ? servers
                : kind.equals("filestores") ? stores : kind.equals("fileshares") ? shares : tasks;
        APIErrorCode missingCode = kind.equals("fpgs") ? APIErrorCode.NON_EXISTENT_FPG : kind.equals("virtualfileservers") ? APIErrorCode.NON_EXISTENT_VFS
                : kind.equals("filestores") ? APIErrorCode.NON_EXISTENT_FSTORE : kind.equals("fileshares") ? APIErrorCode.NON_EXISTENT_FSHARE : APIErrorCode.NON_EXISTENT_TASK;
        switch (r.method) {
            case "GET":
                if (id != null) return ok(render(find(items, id, missingCode, kind), r));
                return ok(collection(items.values().stream().map(o -> render(o, r)).collect(java.util.stream.Collectors.toList()), r.origin, kind));
            case "POST":
                if (id == null && kind.equals("fpgs")) return createFpg(r);
                if (id == null && kind.equals("virtualfileservers")) return createServer(r);
                if (id == null && kind.equals("filestores")) return createStore(r);
                if (id == null && kind.equals("fileshares")) return createShare(r);
                break;
            case "PUT":
                if (id != null && kind.equals("fileshares")) {
                    if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no file share parameter to modify");
                    merge(find(shares, id, missingCode, "file share"), r.body);
                    return ok(json("links", array(self(r, kind, id))));
                }
                break;
            case "DELETE":
                if (kind.equals("fpgs")) {
                    String name = str(find(fpgs, id, missingCode, "FPG"), "name");
                    fpgs.remove(id);
                    for (Map<String, JsonObject> m : java.util.List.of(servers, stores, shares)) m.values().removeIf(o -> name.equals(str(o, "fpg")));
                    return task(r, "removefpg " + name);
                }
                break;
            default:
        }
        throw unsupported(r);
    }

    private static JsonObject self(Req r, String kind, String id) {
        return json("rel", "self", "href", r.origin + "/api/v1/" + kind + "/" + id);
    }

    private JsonObject render(JsonObject o, Req r) {
        return o.has("uuid") ? merge(o.deepCopy(), json("links", array(self(r, r.seg(0), str(o, "uuid"))))) : o;
    }

    /** The task of a request: done at once, since the stand-in has already carried it out. */
    private Reply task(Req r, String name) {
        String id = String.valueOf(tasks.size() + 1);
        tasks.put(id, json("Id", Integer.valueOf(id), "name", name, "user", r.user, "type", BACKGROUND_COMMAND, "status", 1, "completedPhases", 1,
                "totalPhases", 1, "completedSteps", 1, "totalsteps", 1, "startTime", now8601(), "finishTime", now8601(), "priority", 2,
                "detailedStatus", name + " completed"));
        return new Reply(202, "/api/v1/tasks/" + id, json("taskId", Integer.valueOf(id), "links", array(self(r, "tasks", id))));
    }

    private JsonObject byName(Map<String, JsonObject> m, String name, APIErrorCode code, String what) {
        for (JsonObject o : m.values()) if (name.equals(str(o, "name"))) return o;
        throw missing(code, what + " " + name);
    }

    private static void unique(Map<String, JsonObject> m, JsonObject sent, String... keys) {
        for (JsonObject o : m.values()) {
            boolean same = true;
            for (String k : keys) same &= java.util.Objects.equals(str(o, k), str(sent, k));
            if (same) throw exists(APIErrorCode.INV_INPUT_DUP_NAME, str(sent, "name"));
        }
    }

    private Reply createFpg(Req r) {
        String name = need(r.body, "name"), cpg = need(r.body, "cpg");
        Integer tib = positive(r.body, "sizeTiB");
        if (tib == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter sizeTiB");
        unique(fpgs, r.body, "name");
        block.ensureSpace(find(block.cpgs, cpg, APIErrorCode.NON_EXISTENT_CPG, "CPG"), tib * 1024 * 1024);
        JsonObject sys = block.settings.getAsJsonObject("system");
        int number = nextFileSystem++, node = num(r.body, "nodeId") != null ? num(r.body, "nodeId") : num(sys, "masterNode");
        double gib = tib * 1024.0;
        String uuid = UUID.randomUUID().toString();
        fpgs.put(uuid, json("name", name, "id", String.valueOf(number), "uuid", uuid, "generation", 1, "fileSystemNumber", number,
                "mountPath", "/" + name, "creationTime8601", now8601(), "creationTimeSec", nowSec(), "availCapacityGiB", gib, "usedCapacityGiB", 0.0,
                "freeCapacityGiB", gib, "totalCapacityGiB", gib, "freeFiles", (long) gib * 65536, "usedFiles", 0,
                "volumes", array(json("volumeName", name + ".1", "volumeId", block.nextId++, "capacityGiB", gib, "nodes", array(node))),
                "domains", array(json("uuid", UUID.randomUUID().toString(), "owner", node, "filesetName", name, "ipfsType", 1)),
                "cpg", cpg, "primaryNode", node, "alternateNode", (node + 1) % num(sys, "totalNodes"), "currentNode", node,
                "comment", str(r.body, "comment"), "mountState", 1, "overAllState", 1, "freezeState", 2, "isolationState", 1));
        return task(r, "createfpg " + name);
    }

    private Reply createServer(Req r) {
        String name = need(r.body, "name"), fpg = need(r.body, "fpg");
        byName(fpgs, fpg, APIErrorCode.NON_EXISTENT_FPG, "FPG");
        JsonObject ip = obj(r.body, "IPInfo");
        if (ip == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter IPInfo");
        unique(servers, r.body, "name", "fpg");
        String uuid = UUID.randomUUID().toString();
        servers.put(uuid, json("name", name, "id", String.valueOf(block.nextId++), "uuid", uuid, "fpg", fpg, "overallState", 1,
                "blockGraceTimeSec", num(r.body, "blockGraceTimeSec"), "inodeGraceTimeSec", num(r.body, "inodeGraceTimeSec"),
                "comment", str(r.body, "comment"), "IPInfo", array(merge(ip.deepCopy(), json("fpg", fpg, "vfs", name))), "certificateInfo", array()));
        return task(r, "createvfs " + name);
    }

    private Reply created(Req r, Map<String, JsonObject> m, JsonObject o) {
        String uuid = UUID.randomUUID().toString();
        m.put(uuid, merge(o, json("id", String.valueOf(block.nextId++), "uuid", uuid, "overallState", 1)));
        return new Reply(201, "/api/v1/" + r.seg(0) + "/" + uuid, json("links", array(self(r, r.seg(0), uuid))));
    }

    private Reply createStore(Req r) {
        String name = need(r.body, "name"), vfs = need(r.body, "vfs"), fpg = need(r.body, "fpg");
        byName(fpgs, fpg, APIErrorCode.NON_EXISTENT_FPG, "FPG");
        if (servers.values().stream().noneMatch(s -> vfs.equals(str(s, "name")) && fpg.equals(str(s, "fpg"))))
            throw missing(APIErrorCode.NON_EXISTENT_VFS, "VFS " + vfs + " on FPG " + fpg);
        unique(stores, r.body, "name", "vfs", "fpg");
        return created(r, stores, json("name", name, "fpg", fpg, "vfs", vfs, "comment", str(r.body, "comment"),
                "securityMode", positive(r.body, "securityMode") != null ? num(r.body, "securityMode") : 1));
    }

    private Reply createShare(Req r) {
        String fstore = need(r.body, "fstore"), vfs = need(r.body, "vfs"), fpg = need(r.body, "fpg");
        need(r.body, "name");
        Integer type = positive(r.body, "type");
        if (type == null || type > 3) throw invalid(APIErrorCode.INV_INPUT, "type must be NFS (1), SMB (2) or OBJ (3)");
        if (stores.values().stream().noneMatch(s -> fstore.equals(str(s, "name")) && vfs.equals(str(s, "vfs")) && fpg.equals(str(s, "fpg"))))
            throw missing(APIErrorCode.NON_EXISTENT_FSTORE, "file store " + fstore + " on VFS " + vfs);
        unique(shares, r.body, "name", "type", "fstore", "vfs", "fpg");
        JsonObject share = merge(new JsonObject(), r.body);
        if (!share.has("shareDirectory")) share.addProperty("shareDirectory", fstore);
        if (type == 3 && !share.has("ssl")) share.addProperty("ssl", false);
        if (type == 3 && !share.has("objurlPath")) share.addProperty("objurlPath", "/" + vfs + "/" + fstore + "/" + str(r.body, "name"));
        return created(r, shares, share);
    }
}
