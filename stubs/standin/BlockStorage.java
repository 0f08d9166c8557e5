/*
 * Stand-in for the WSAPI server of an HPE 3PAR array: the block storage it serves (CPGs, volumes,
 * VLUNs, hosts, sets, QoS rules, ports, capacity, flash cache, remote copy groups), kept in memory.
 * Space figures are derived from the objects and the disk inventory of the settings; nothing is canned.
 */
package standin;

import static standin.WsapiStandIn.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hp.hpsd.wsapi.base.APIErrorCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Serves CPG, volume, VLUN, host, set, QoS, port, flash cache and remote copy group requests from
 * in-memory maps and lists, so no state outlives the object. Each handler takes a Req, switches on
 * its method and returns a Reply or throws an ApiError. Capacity reports, CPG usage and free-space
 * checks are computed from the volume, file provisioning group and disk maps each time they are
 * asked for. One nextId counter numbers CPGs, volumes, hosts, sets, QoS rules and groups alike.
 * Renaming a volume, host or CPG updates the references to it held in sets, VLUNs, volumes and
 * file provisioning groups.
 */
class BlockStorage {
    private static final int GROW_VOLUME = 3, CREATE = 1;

    final JsonObject settings;
    final Map<String, JsonObject> cpgs = new LinkedHashMap<>(), volumes = new LinkedHashMap<>(), hosts = new LinkedHashMap<>(),
            volumeSets = new LinkedHashMap<>(), hostSets = new LinkedHashMap<>(), qosRules = new LinkedHashMap<>(),
            rcGroups = new LinkedHashMap<>(), fpgs = new LinkedHashMap<>();
    final List<JsonObject> vluns = new ArrayList<>(), disks = new ArrayList<>();
    JsonObject flashCache;
    int nextId = 1;

    BlockStorage(JsonObject settings) {
        this.settings = settings;
        for (JsonElement g : settings.getAsJsonArray("disks")) {
            JsonObject group = g.getAsJsonObject();
            for (int i = 0; i < num(group, "count"); i++) {
                int id = disks.size();
                disks.add(json("id", id, "cageID", id / 24, "cageSide", 0, "mag", id % 24, "diskPos", 0, "type", num(group, "type"),
                        "RPM", num(group, "RPM"), "totalMiB", num(group, "sizeMiB")));
            }
        }
    }

    /* ---------------- space ---------------- */

    static int defaultSetSize(int raid) {
        return raid == 1 ? 1 : raid == 3 ? 4 : raid == 4 ? 8 : 2;
    }

    static JsonObject layout(JsonObject cpg) {
        return cpg.getAsJsonObject("SDGrowth").getAsJsonObject("LDLayout");
    }

    /** Raw MiB taken by one usable MiB under a layout's RAID type and set size. */
    static double raidFactor(JsonObject layout) {
        int raid = num(layout, "RAIDType"), set = num(layout, "setSize");
        return raid == 1 ? 1 : raid == 2 ? set : raid == 3 ? set / (set - 1.0) : set / (set - 2.0);
    }

    /** Disk type a layout allocates from: its first disk pattern's, else the first type in the inventory. */
    int diskType(JsonObject layout) {
        JsonArray patterns = layout.getAsJsonArray("diskPatterns");
        Integer type = patterns == null || patterns.size() == 0 ? null : num(patterns.get(0).getAsJsonObject(), "diskType");
        return type != null ? type : num(disks.get(0), "type");
    }

    /** User space of a volume: a fully provisioned volume or physical copy reserves its size, a snapshot nothing. */
    static int userMiB(JsonObject vol) {
        return num(vol, "provisioningType") == 1 ? num(vol, "sizeMiB") : 0;
    }

    /** Usable MiB that a CPG's user space holds: its volumes and the volumes of the file provisioning groups on it. */
    int cpgUserMiB(String cpg) {
        int mib = 0;
        for (JsonObject v : volumes.values()) if (cpg.equals(str(v, "userCPG"))) mib += userMiB(v);
        for (JsonObject f : fpgs.values()) if (cpg.equals(str(f, "cpg"))) mib += (int) (f.get("totalCapacityGiB").getAsDouble() * 1024);
        return mib;
    }

    /** Raw MiB that a volume's user space takes under its CPG's layout. */
    int rawMiB(JsonObject vol) {
        return (int) Math.round(userMiB(vol) * raidFactor(layout(cpgs.get(str(vol, "userCPG")))));
    }

    int cpgRawMiB(JsonObject cpg) {
        return (int) Math.round(cpgUserMiB(str(cpg, "name")) * raidFactor(layout(cpg)));
    }

    /** Raw MiB of the disks of one type, or of all (type null). */
    int totalMiB(Integer type) {
        return disks.stream().filter(d -> type == null || type.equals(num(d, "type"))).mapToInt(d -> num(d, "totalMiB")).sum();
    }

    int allocatedMiB(Integer type) {
        return cpgs.values().stream().filter(c -> type == null || type == diskType(layout(c))).mapToInt(this::cpgRawMiB).sum();
    }

    int freeMiB(int type) {
        return totalMiB(type) - allocatedMiB(type);
    }

    void ensureSpace(JsonObject cpg, int addMiB) {
        if (addMiB * raidFactor(layout(cpg)) > freeMiB(diskType(layout(cpg))))
            throw new ApiError(409, APIErrorCode.NO_SPACE, "not enough free space in CPG " + str(cpg, "name"));
    }

    JsonObject capacity() {
        JsonObject o = json("allCapacity", deviceCapacity(null));
        String[] names = {"FCCapacity", "NLCapacity", "SSDCapacity"};
        for (int type = 1; type <= 3; type++) o.add(names[type - 1], deviceCapacity(type));
        return o;
    }

    private JsonObject deviceCapacity(Integer type) {
        int total = totalMiB(type), allocated = allocatedMiB(type), unmapped = 0;
        for (JsonObject v : volumes.values()) {
            if ((type == null || type == diskType(layout(cpgs.get(str(v, "userCPG")))))
                    && vluns.stream().noneMatch(l -> str(v, "name").equals(str(l, "volumeName")))) unmapped += rawMiB(v);
        }
        JsonObject vols = json("totalVolumesMiB", allocated, "nonCPGsMiB", 0, "nonCPGUserMiB", 0, "nonCPGSnapshotMiB", 0,
                "nonCPGAdminMiB", 0, "CPGsMiB", allocated, "CPGUserMiB", allocated, "CPGUserUsedMiB", allocated, "CPGUserUnusedMiB", 0,
                "CPGSnapshotMiB", 0, "CPGSnapshotUsedMiB", 0, "CPGSnapshotUnusedMiB", 0, "CPGAdminMiB", 0, "CPGAdminUsedMiB", 0,
                "CPGAdminUnusedMiB", 0, "unmappedMiB", unmapped);
        // System, internal and spare space are fixed at 0, while a real array reserves spare space
        // on its disks. CPG snapshot and admin space are also fixed at 0, so free space here is
        // the disk total less CPG user space only.
        JsonObject system = json("totalSystemMiB", 0, "internalMiB", 0, "spareMiB", 0, "spareUsedMiB", 0, "spareUnusedMiB", 0);
        return json("totalMiB", total, "allocated", json("totalAllocatedMiB", allocated, "volumes", vols, "system", system),
                "freeMiB", total - allocated, "freeInitializedMiB", total - allocated, "freeUninitializedMiB", 0,
                "unavailableCapacityMiB", 0, "failedCapacityMiB", 0);
    }

    /** Free space for a CPG's layout, or for a given layout. */
    JsonObject spaceReport(JsonObject body) {
        String cpg = str(body, "cpg");
        JsonObject layout = cpg != null ? layout(find(cpgs, cpg, APIErrorCode.NON_EXISTENT_CPG, "CPG")) : newLayout(obj(body, "LDLayout"));
        int free = freeMiB(diskType(layout));
        return json("rawFreeMiB", free, "usableFreeMiB", (int) (free / raidFactor(layout)));
    }

    static JsonObject newLayout(JsonObject sent) {
        JsonObject l = merge(json("RAIDType", 2, "HA", 3), sent);
        if (val(l, "setSize") == null) l.addProperty("setSize", defaultSetSize(num(l, "RAIDType")));
        return l;
    }

    /* ---------------- CPGs ---------------- */

    Reply cpgs(Req r) {
        String name = r.seg(1);
        switch (r.method) {
            case "GET":
                if (name != null) return ok(renderCpg(find(cpgs, name, APIErrorCode.NON_EXISTENT_CPG, "CPG")));
                return ok(collection(cpgs.values().stream().map(this::renderCpg).collect(Collectors.toList()), r.origin, "cpgs"));
            case "POST":
                name = need(r.body, "name");
                if (cpgs.containsKey(name)) throw exists(APIErrorCode.EXISTENT_CPG, "CPG " + name);
                Integer increment = num(r.body, "growthIncrementMiB");
                cpgs.put(name, json("id", nextId++, "uuid", UUID.randomUUID().toString(), "name", name, "domain", str(r.body, "domain"),
                        "SDGrowth", json("incrementMiB", increment != null ? increment : num(settings, "cpgGrowthIncrementMiB"),
                                "limitMiB", num(r.body, "growthLimitMiB"), "warningMiB", num(r.body, "usedLDWarningAlertMiB"),
                                "LDLayout", newLayout(obj(r.body, "LDLayout")))));
                return new Reply(201, "/api/v1/cpgs/" + name, null);
            case "PUT":
                if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no CPG parameter to modify");
                JsonObject cpg = find(cpgs, name, APIErrorCode.NON_EXISTENT_CPG, "CPG");
                JsonObject growth = cpg.getAsJsonObject("SDGrowth");
                if (val(r.body, "growthIncrementMiB") != null) growth.add("incrementMiB", val(r.body, "growthIncrementMiB"));
                if (val(r.body, "growthLimitMiB") != null) growth.add("limitMiB", val(r.body, "growthLimitMiB"));
                if (val(r.body, "usedLDWarningAlertMiB") != null) growth.add("warningMiB", val(r.body, "usedLDWarningAlertMiB"));
                if (flag(r.body, "disableAutoGrow")) growth.addProperty("incrementMiB", 0); // a growth increment of 0 turns auto-grow off
                if (flag(r.body, "rmWarningAlert")) growth.remove("warningMiB");
                JsonObject sent = obj(r.body, "LDLayout");
                if (sent != null) {
                    if (val(sent, "RAIDType") != null && val(sent, "setSize") == null) layout(cpg).remove("setSize");
                    growth.add("LDLayout", newLayout(merge(layout(cpg), sent)));
                }
                String newName = str(r.body, "newName");
                if (newName != null && !newName.equals(name)) {
                    if (cpgs.containsKey(newName)) throw exists(APIErrorCode.EXISTENT_CPG, "CPG " + newName);
                    cpgs.put(newName, cpgs.remove(name));
                    cpg.addProperty("name", newName);
                    for (JsonObject v : volumes.values()) for (String k : new String[] {"userCPG", "snapCPG"}) if (name.equals(str(v, k))) v.addProperty(k, newName);
                    for (JsonObject f : fpgs.values()) if (name.equals(str(f, "cpg"))) f.addProperty("cpg", newName);
                    name = newName;
                }
                return new Reply(200, "/api/v1/cpgs/" + name, null);
            case "DELETE":
                find(cpgs, name, APIErrorCode.NON_EXISTENT_CPG, "CPG");
                for (JsonObject v : volumes.values())
                    if (name.equals(str(v, "userCPG")) || name.equals(str(v, "snapCPG"))) throw exists(APIErrorCode.IN_USE, "CPG " + name + " is in use: volume " + str(v, "name"));
                cpgs.remove(name);
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    private JsonObject renderCpg(JsonObject cpg) {
        String name = str(cpg, "name");
        int user = cpgUserMiB(name), raw = cpgRawMiB(cpg);
        long full = volumes.values().stream().filter(v -> name.equals(str(v, "userCPG")) && num(v, "provisioningType") == 1).count();
        JsonObject o = cpg.deepCopy();
        JsonObject none = json("totalMiB", 0, "rawTotalMiB", 0, "usedMiB", 0, "rawUsedMiB", 0);
        // numTPVVs is fixed at 0 because this class never creates a thin volume. Snapshot and
        // admin usage are fixed at zeros, while a real CPG reports the space its snapshots and
        // metadata take.
        return merge(o, json("numFPVVs", full, "numTPVVs", 0, "UsrUsage", json("totalMiB", user, "rawTotalMiB", raw, "usedMiB", user, "rawUsedMiB", raw),
                "SAUsage", none, "SDUsage", none, "SAGrowth", json("incrementMiB", 8192, "LDLayout", json("RAIDType", 2, "HA", num(layout(cpg), "HA"))),
                "state", 1, "failedStates", array(), "degradedStates", array(), "additionalStates", array()));
    }

    /* ---------------- volumes ---------------- */

    private JsonObject addVolume(String name, String cpg, String snapCPG, int sizeMiB, int provisioning, int copyType) {
        if (volumes.containsKey(name)) throw exists(APIErrorCode.EXISTENT_VOL, "volume " + name);
        JsonObject userCPG = find(cpgs, cpg, APIErrorCode.NON_EXISTENT_CPG, "CPG");
        if (snapCPG != null) find(cpgs, snapCPG, APIErrorCode.NON_EXISTENT_CPG, "CPG");
        if (provisioning == 1) ensureSpace(userCPG, sizeMiB);
        int id = nextId++;
        JsonObject v = json("id", id, "name", name, "uuid", UUID.randomUUID().toString(),
                "wwn", String.format("60002AC%09X%016X", Long.parseLong(str(settings.getAsJsonObject("system"), "serialNumber")), id),
                "domain", str(userCPG, "domain"), "provisioningType", provisioning, "copyType", copyType, "baseId", id, "readOnly", false,
                "state", 1, "failedStates", array(), "degradedStates", array(), "additionalStates", array(), "sizeMiB", sizeMiB,
                "userCPG", cpg, "snapCPG", snapCPG, "creationTime8601", now8601(), "creationTimeSec", nowSec(),
                "policies", json("staleSS", true, "oneHost", false, "zeroDetect", false, "system", false, "caching", true));
        volumes.put(name, v);
        return v;
    }

    private JsonObject renderVolume(JsonObject v) {
        int user = userMiB(v);
        JsonObject none = json("reservedMiB", 0, "rawReservedMiB", 0, "usedMiB", 0, "freeMiB", 0);
        return merge(v.deepCopy(), json("adminSpace", none, "snapshotSpace", none, "userSpace", json("reservedMiB", user,
                "rawReservedMiB", rawMiB(v), "usedMiB", user, "freeMiB", 0)));
    }

    /** Snapshot of a volume (a virtual copy); parameters as sent with the createSnapshot action. */
    private String snapshot(JsonObject base, JsonObject p) {
        String name = need(p, "name");
        // A snapshot gets provisioningType 3 and, through userMiB, takes no space, and its
        // snapshot space is reported as zeros. On a real array a snapshot consumes space in its
        // snapshot CPG.
        JsonObject s = addVolume(name, str(base, "userCPG"), str(base, "snapCPG"), num(base, "sizeMiB"), 3, 3);
        merge(s, json("copyOf", str(base, "name"), "baseId", num(base, "baseId"), "parentId", num(base, "id"), "readOnly", flag(p, "readOnly"),
                "comment", str(p, "comment"), "expirationTime8601", num(p, "expirationHours") == null ? null : later(num(p, "expirationHours")),
                "retentionTime8601", num(p, "retentionHours") == null ? null : later(num(p, "retentionHours"))));
        return name;
    }

    /** Physical copy of a volume into an existing volume. */
    private void physicalCopy(JsonObject base, String dest) {
        JsonObject d = find(volumes, dest, APIErrorCode.NON_EXISTENT_VOL, "volume");
        // Only the copy fields of the destination are set. No data is copied and the sizes of the
        // two volumes are not compared. Other parameters of the action, such as a CPG for a new
        // destination, are ignored, so the destination volume must already exist.
        merge(d, json("copyOf", str(base, "name"), "copyType", 2, "physParentId", num(base, "id")));
    }

    Reply volumes(Req r) {
        String name = r.seg(1);
        switch (r.method) {
            case "GET":
                if (name != null) return ok(renderVolume(find(volumes, name, APIErrorCode.NON_EXISTENT_VOL, "volume")));
                return ok(collection(volumes.values().stream().map(this::renderVolume).filter(v -> matches(v, r.query))
                        .collect(Collectors.toList()), r.origin, "volumes"));
            case "POST":
                if (name == null) {
                    Integer size = num(r.body, "sizeMiB");
                    if (size == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter sizeMiB");
                    name = need(r.body, "name");
                    // Every volume made here is fully provisioned (provisioningType 1). Thin or
                    // dedup flags sent in the body are not read, while the WSAPI would create a
                    // thin volume when asked. Only sizeMiB, name, cpg, snapCPG and comment are
                    // used.
                    addVolume(name, need(r.body, "cpg"), str(r.body, "snapCPG"), size, 1, 1).addProperty("comment", str(r.body, "comment"));
                    return new Reply(201, "/api/v1/volumes/" + name, null);
                }
                JsonObject base = find(volumes, name, APIErrorCode.NON_EXISTENT_VOL, "volume");
                JsonObject p = obj(r.body, "parameters");
                if ("createSnapshot".equals(str(r.body, "action"))) return new Reply(201, "/api/v1/volumes/" + snapshot(base, p), null);
                if (!"createPhysicalCopy".equals(str(r.body, "action"))) throw invalid(APIErrorCode.INV_POST_ACTION, "unknown action " + str(r.body, "action"));
                physicalCopy(base, need(p, "destVolume"));
                return new Reply(201, "/api/v1/volumes/" + str(p, "destVolume"), null);
            case "PUT":
                if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no volume parameter to modify");
                JsonObject v = find(volumes, name, APIErrorCode.NON_EXISTENT_VOL, "volume");
                if (val(r.body, "action") != null) {
                    Integer grow = positive(r.body, "sizeMiB");
                    // Only the grow action is accepted. Any other action value gets an INV_INPUT
                    // error, while the WSAPI also takes other volume actions, such as stopping or
                    // resyncing a physical copy.
                    if (num(r.body, "action") != GROW_VOLUME || grow == null) throw invalid(APIErrorCode.INV_INPUT, "only the grow action with a size is supported");
                    if (num(v, "provisioningType") == 1) ensureSpace(cpgs.get(str(v, "userCPG")), grow);
                    v.addProperty("sizeMiB", num(v, "sizeMiB") + grow);
                    return new Reply(200, "/api/v1/volumes/" + name, null);
                }
                if (obj(r.body, "policies") != null) merge(v.getAsJsonObject("policies"), obj(r.body, "policies"));
                for (String k : new String[] {"comment", "ssSpcAllocWarningPct", "ssSpcAllocLimitPct"}) if (val(r.body, k) != null) v.add(k, val(r.body, k));
                if (num(r.body, "expirationHours") != null) v.addProperty("expirationTime8601", later(num(r.body, "expirationHours")));
                if (num(r.body, "retentionHours") != null) v.addProperty("retentionTime8601", later(num(r.body, "retentionHours")));
                if (flag(r.body, "rmSsSpcAllocWarning")) v.remove("ssSpcAllocWarningPct");
                if (flag(r.body, "rmSsSpcAllocLimit")) v.remove("ssSpcAllocLimitPct");
                if (flag(r.body, "rmExpTime")) v.remove("expirationTime8601");
                String newName = str(r.body, "newName");
                if (newName != null && !newName.equals(name)) {
                    if (volumes.containsKey(newName)) throw exists(APIErrorCode.EXISTENT_VOL, "volume " + newName);
                    volumes.put(newName, volumes.remove(name));
                    v.addProperty("name", newName);
                    renameMember(volumeSets, name, newName);
                    for (JsonObject l : vluns) if (name.equals(str(l, "volumeName"))) l.addProperty("volumeName", newName);
                    for (JsonObject o : volumes.values()) if (name.equals(str(o, "copyOf"))) o.addProperty("copyOf", newName);
                    name = newName;
                }
                return new Reply(200, "/api/v1/volumes/" + name, null);
            case "DELETE":
                find(volumes, name, APIErrorCode.NON_EXISTENT_VOL, "volume");
                volumes.remove(name);
                removeMember(volumeSets, name);
                vluns.removeIf(l -> r.seg(1).equals(str(l, "volumeName")));
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    /* ---------------- VLUNs ---------------- */

    static String vlunKey(JsonObject l) {
        String host = str(l, "hostname"), port = nsp(obj(l, "portPos"));
        return str(l, "volumeName") + "," + num(l, "lun") + "," + (host == null ? "" : host) + (port == null ? "" : "," + port);
    }

    private JsonObject renderVlun(JsonObject l) {
        return merge(l.deepCopy(), json("volumeWWN", str(volumes.get(str(l, "volumeName")), "wwn")));
    }

    Reply vluns(Req r) {
        String key = r.seg(1);
        switch (r.method) {
            case "GET":
                List<JsonObject> found = vluns.stream().filter(l -> key == null || key.equals(vlunKey(l))).map(this::renderVlun).collect(Collectors.toList());
                if (key != null && found.isEmpty()) throw missing(APIErrorCode.NON_EXISTENT_VLUN, "VLUN " + key);
                return ok(collection(found, r.origin, "vluns"));
            case "POST":
                String vol = need(r.body, "volumeName"), host = str(r.body, "hostname");
                Integer lun = num(r.body, "lun");
                find(volumes, vol, APIErrorCode.NON_EXISTENT_VOL, "volume");
                JsonObject h = host == null ? null : find(hosts, host, APIErrorCode.NON_EXISTENT_HOST, "host");
                JsonObject pos = obj(r.body, "portPos");
                if (pos != null) port(nsp(pos));
                if (lun == null || (h == null && pos == null)) throw invalid(APIErrorCode.MISSING_VLUN_EXPORT_INFO, "a VLUN needs a LUN and a host or a port");
                JsonArray paths = h == null ? null : h.getAsJsonArray("FCPaths").size() > 0 ? h.getAsJsonArray("FCPaths") : h.getAsJsonArray("iSCSIPaths");
                JsonObject l = json("lun", lun, "volumeName", vol, "hostname", host, "portPos", pos, "type", h == null ? 2 : pos == null ? 3 : 4,
                        "remoteName", paths == null || paths.size() == 0 ? null : text(paths.get(0).getAsJsonObject().entrySet().iterator().next().getValue()),
                        "multipathing", 1, "failedPathPol", 1, "failedPathInterval", 0, "active", true);
                if (vluns.stream().anyMatch(o -> vlunKey(o).equals(vlunKey(l)))) throw exists(APIErrorCode.EXISTENT_LUN, "VLUN " + vlunKey(l));
                vluns.add(l);
                return new Reply(201, "/api/v1/vluns/" + vlunKey(l), null);
            case "DELETE":
                if (!vluns.removeIf(o -> vlunKey(o).equals(key))) throw missing(APIErrorCode.NON_EXISTENT_VLUN, "VLUN " + key);
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    /* ---------------- hosts ---------------- */

    private void editPaths(JsonObject host, String field, String key, JsonArray items, int operation) {
        if (items == null) return;
        JsonArray paths = host.getAsJsonArray(field);
        for (String item : strings(items)) {
            JsonObject path = json(key, item);
            if (operation == 2) {
                if (!paths.remove(path)) throw missing(APIErrorCode.NON_EXISTENT_PATH, "path " + item + " of host " + str(host, "name"));
            } else {
                for (JsonObject other : hosts.values()) if (other.getAsJsonArray(field).contains(path)) throw exists(APIErrorCode.EXISTENT_PATH, "path " + item);
                paths.add(path);
            }
        }
    }

    Reply hosts(Req r) {
        String name = r.seg(1);
        switch (r.method) {
            case "GET":
                if (name != null) return ok(find(hosts, name, APIErrorCode.NON_EXISTENT_HOST, "host"));
                return ok(collection(hosts.values().stream().filter(h -> matches(h, r.query)).collect(Collectors.toList()), r.origin, "hosts"));
            case "POST":
                name = need(r.body, "name");
                if (hosts.containsKey(name)) throw exists(APIErrorCode.EXISTENT_HOST, "host " + name);
                Integer persona = positive(r.body, "persona");
                JsonObject h = json("id", nextId++, "name", name, "domain", str(r.body, "domain"), "persona", persona != null ? persona : 1,
                        "descriptors", merge(new JsonObject(), obj(r.body, "descriptors")),
                        "FCPaths", array(), "iSCSIPaths", array(), "initiatorChapEnabled", false, "targetChapEnabled", false);
                editPaths(h, "FCPaths", "wwn", arr(r.body, "FCWWNs"), CREATE);
                editPaths(h, "iSCSIPaths", "name", arr(r.body, "iSCSINames"), CREATE);
                hosts.put(name, h);
                return new Reply(201, "/api/v1/hosts/" + name, null);
            case "PUT":
                if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no host parameter to modify");
                h = find(hosts, name, APIErrorCode.NON_EXISTENT_HOST, "host");
                JsonArray fc = arr(r.body, "FCWWNs"), iscsi = arr(r.body, "iSCSINames");
                Integer operation = positive(r.body, "pathOperation");
                if ((fc != null || iscsi != null) && operation == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter pathOperation");
                if (operation != null) {
                    editPaths(h, "FCPaths", "wwn", fc, operation);
                    editPaths(h, "iSCSIPaths", "name", iscsi, operation);
                }
                if (positive(r.body, "persona") != null) h.add("persona", val(r.body, "persona"));
                Integer chap = positive(r.body, "chapOperation");
                if (chap != null) {
                    String mode = Integer.valueOf(2).equals(positive(r.body, "chapOperationMode")) ? "target" : "initiator";
                    h.addProperty(mode + "ChapEnabled", chap == 1);
                    if (chap == 1) h.addProperty(mode + "ChapName", str(r.body, "chapName") != null ? str(r.body, "chapName") : name);
                    else h.remove(mode + "ChapName");
                }
                if (obj(r.body, "descriptors") != null) merge(h.getAsJsonObject("descriptors"), obj(r.body, "descriptors"));
                String newName = str(r.body, "newName");
                if (newName != null && !newName.equals(name)) {
                    if (hosts.containsKey(newName)) throw exists(APIErrorCode.EXISTENT_HOST, "host " + newName);
                    hosts.put(newName, hosts.remove(name));
                    h.addProperty("name", newName);
                    renameMember(hostSets, name, newName);
                    for (JsonObject l : vluns) if (name.equals(str(l, "hostname"))) l.addProperty("hostname", newName);
                    name = newName;
                }
                return new Reply(200, "/api/v1/hosts/" + name, null);
            case "DELETE":
                find(hosts, name, APIErrorCode.NON_EXISTENT_HOST, "host");
                hosts.remove(name);
                removeMember(hostSets, name);
                vluns.removeIf(l -> r.seg(1).equals(str(l, "hostname")));
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    /* ---------------- volume sets and host sets ---------------- */

    private static void renameMember(Map<String, JsonObject> sets, String old, String now) {
        for (JsonObject s : sets.values()) {
            JsonArray m = s.getAsJsonArray("setmembers");
            for (int i = 0; i < m.size(); i++) if (old.equals(m.get(i).getAsString())) m.set(i, new JsonPrimitive(now));
        }
    }

    private static void removeMember(Map<String, JsonObject> sets, String name) {
        for (JsonObject s : sets.values()) s.getAsJsonArray("setmembers").remove(new JsonPrimitive(name));
    }

    Reply sets(Req r) {
        boolean vv = r.seg(0).equals("volumesets");
        Map<String, JsonObject> sets = vv ? volumeSets : hostSets, pool = vv ? volumes : hosts;
        APIErrorCode noMember = vv ? APIErrorCode.NON_EXISTENT_VOL : APIErrorCode.NON_EXISTENT_HOST;
        String name = r.seg(1), path = "/api/v1/" + r.seg(0) + "/";
        switch (r.method) {
            case "GET":
                if (name != null) return ok(find(sets, name, APIErrorCode.NON_EXISTENT_SET, "set"));
                return ok(collection(sets.values(), r.origin, r.seg(0)));
            case "POST":
                if (name == null) {
                    name = need(r.body, "name");
                    if (volumeSets.containsKey(name) || hostSets.containsKey(name)) throw exists(APIErrorCode.EXISTENT_SET, "set " + name);
                    JsonArray members = new JsonArray();
                    for (String m : strings(arr(r.body, "setmembers"))) {
                        find(pool, m, noMember, "member");
                        members.add(m);
                    }
                    sets.put(name, json("id", nextId++, "name", name, "domain", str(r.body, "domain"), "comment", str(r.body, "comment"),
                            "setmembers", members, "flashCachePolicy", vv ? 2 : null));
                    return new Reply(201, path + name, null);
                }
                JsonObject set = find(sets, name, APIErrorCode.NON_EXISTENT_SET, "set");
                List<String> members = strings(set.getAsJsonArray("setmembers"));
                JsonObject p = obj(r.body, "parameters");
                if (vv && "createSnapshot".equals(str(r.body, "action"))) {
                    for (String m : members) snapshot(volumes.get(m), merge(p.deepCopy(), json("name", need(p, "name").replace("@vvname@", m))));
                    return new Reply(201, path + name, null);
                }
                if (!vv || !"createPhysicalCopy".equals(str(r.body, "action"))) throw invalid(APIErrorCode.INV_POST_ACTION, "unknown action " + str(r.body, "action"));
                String dest = need(p, "destVolume");
                List<String> targets = strings(find(volumeSets, dest, APIErrorCode.NON_EXISTENT_SET, "set").getAsJsonArray("setmembers"));
                if (targets.size() != members.size()) throw invalid(APIErrorCode.INV_SET_SIZE, "sets " + name + " and " + dest + " differ in size");
                for (int i = 0; i < members.size(); i++) physicalCopy(volumes.get(members.get(i)), targets.get(i));
                return new Reply(201, path + dest, null);
            case "PUT":
                if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no set parameter to modify");
                set = find(sets, name, APIErrorCode.NON_EXISTENT_SET, "set");
                Integer action = positive(r.body, "action");
                JsonArray current = set.getAsJsonArray("setmembers");
                for (String m : strings(arr(r.body, "setmembers"))) {
                    if (action == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter action");
                    if (action == 1) {
                        find(pool, m, noMember, "member");
                        if (!current.contains(new JsonPrimitive(m))) current.add(m);
                    }
                    if (action == 2 && !current.remove(new JsonPrimitive(m))) throw missing(noMember, "member " + m + " of set " + name);
                }
                if (positive(r.body, "flashCachePolicy") != null) set.add("flashCachePolicy", val(r.body, "flashCachePolicy"));
                if (val(r.body, "comment") != null) set.add("comment", val(r.body, "comment"));
                return new Reply(200, path + name, null);
            case "DELETE":
                find(sets, name, APIErrorCode.NON_EXISTENT_SET, "set");
                sets.remove(name);
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    /* ---------------- QoS rules ---------------- */

    Reply qos(Req r) {
        String target = r.seg(1);
        switch (r.method) {
            case "GET":
                if (target != null) return ok(find(qosRules, target, APIErrorCode.NON_EXISTENT_QOS_RULE, "QoS rule"));
                return ok(collection(qosRules.values(), r.origin, "qos"));
            case "POST":
                String name = need(r.body, "name");
                int type = positive(r.body, "type") != null ? num(r.body, "type") : 1;
                if (type == 1) find(volumeSets, name, APIErrorCode.NON_EXISTENT_SET, "volume set");
                target = (type == 1 ? "vvset:" : "sys:") + name;
                if (qosRules.containsKey(target)) throw exists(APIErrorCode.EXISTING_QOS_RULE, "QoS rule " + target);
                JsonObject rule = json("id", nextId++, "type", type, "name", name, "enabled", val(r.body, "enable") == null || flag(r.body, "enable"),
                        "priority", positive(r.body, "priority") != null ? num(r.body, "priority") : 2);
                qosRules.put(target, rule);
                setLimits(rule, r.body);
                return new Reply(201, "/api/v1/qos/" + target, null);
            case "PUT":
                if (given(r.body).isEmpty()) throw invalid(APIErrorCode.INV_INPUT, "no QoS parameter to modify");
                setLimits(find(qosRules, target, APIErrorCode.NON_EXISTENT_QOS_RULE, "QoS rule"), r.body);
                return new Reply(200, "/api/v1/qos/" + target, null);
            case "DELETE":
                find(qosRules, target, APIErrorCode.NON_EXISTENT_QOS_RULE, "QoS rule");
                qosRules.remove(target);
                return ok(null);
            default:
                throw unsupported(r);
        }
    }

    /** Limits and goals as sent; an ...OP of ZERO (1) sets the limit to 0, NOLIMIT (2) removes it. */
    private static void setLimits(JsonObject rule, JsonObject body) {
        for (String k : new String[] {"priority", "bwMinGoalKB", "bwMaxLimitKB", "ioMinGoal", "ioMaxLimit", "latencyGoal"}) {
            if (val(body, k) != null) rule.add(k, val(body, k));
            Integer op = num(body, k + "OP");
            if (op != null && op == 1) rule.addProperty(k, 0);
            if (op != null && op == 2) rule.remove(k);
        }
        if (val(body, "enable") != null) rule.add("enabled", val(body, "enable"));
        if (flag(body, "defaultLatency")) rule.remove("latencyGoal");
    }

    /* ---------------- ports, port devices, FC switches ---------------- */

    JsonObject port(String nsp) {
        if (nsp == null || !nsp.matches("\\d+:\\d+:\\d+")) throw invalid(APIErrorCode.INV_INPUT_PORT_SPECIFICATION, "invalid port " + nsp);
        for (JsonElement p : settings.getAsJsonArray("ports")) if (nsp.equals(nsp(obj(p.getAsJsonObject(), "portPos")))) return p.getAsJsonObject();
        throw missing(APIErrorCode.NON_EXISTENT_PORT, "port " + nsp);
    }

    Reply ports(Req r) {
        if (!r.method.equals("GET")) throw unsupported(r);
        List<JsonObject> found = new ArrayList<>();
        String kind = r.seg(0);
        if (kind.equals("ports") && r.seg(1) != null) found.add(port(r.seg(1)));
        for (JsonElement p : settings.getAsJsonArray("ports")) {
            JsonObject port = p.getAsJsonObject();
            if (kind.equals("ports") && r.seg(1) == null) found.add(port);
            if (!kind.equals("ports")) {
                for (JsonElement d : port.getAsJsonArray(kind.equals("portdevices") ? "portDevices" : "fcSwitches")) {
                    JsonObject item = merge(d.getAsJsonObject().deepCopy(), json("portPos", port.get("portPos")));
                    if (matches(item, r.query)) found.add(item);
                }
            }
        }
        List<JsonObject> shown = found.stream().map(o -> {
            JsonObject c = o.deepCopy();
            c.remove("portDevices");
            c.remove("fcSwitches");
            return c;
        }).collect(Collectors.toList());
        return ok(kind.equals("ports") && r.seg(1) != null ? shown.get(0) : collection(shown, r.origin, kind));
    }

    /* ---------------- flash cache ---------------- */

    Reply flashCache(Req r) {
        if (r.seg(0) == null && r.method.equals("POST")) {
            JsonObject fc = obj(r.body, "flashCache");
            if (fc == null || positive(fc, "sizeGiB") == null) throw invalid(APIErrorCode.INV_INPUT_MISSING_REQUIRED, "missing required parameter flashCache.sizeGiB");
            if (flashCache != null) throw exists(APIErrorCode.EXISTENT_FLASH_CACHE, "flash cache");
            // The cache is created in memory without regard to the SSDs in the disk inventory. It
            // keeps usedSizeGiB at 0 and its state at 1 for as long as it exists.
            flashCache = json("mode", positive(fc, "mode") != null ? num(fc, "mode") : 2, "state", 1, "sizeGiB", num(fc, "sizeGiB"), "usedSizeGiB", 0);
            return new Reply(201, "/api/v1/flashcache", null);
        }
        if (r.seg(0) == null) throw unsupported(r);
        if (flashCache == null) throw missing(APIErrorCode.NON_EXISTENT_FLASH_CACHE, "flash cache");
        if (r.method.equals("GET")) return ok(merge(flashCache.deepCopy(), json("links", array(json("rel", "self", "href", r.origin + "/api/v1/flashcache")))));
        if (!r.method.equals("DELETE")) throw unsupported(r);
        flashCache = null;
        return ok(null);
    }

    /* ---------------- remote copy groups ---------------- */

    Reply remoteCopyGroups(Req r, JsonArray knownTargets) {
        String name = r.seg(1);
        switch (r.method) {
            case "GET":
                if (name != null) return ok(find(rcGroups, name, APIErrorCode.NON_EXISTENT_RCOPY_GROUP, "remote copy group"));
                return ok(collection(rcGroups.values(), r.origin, "remotecopygroups"));
            case "POST":
                name = need(r.body, "name");
                if (rcGroups.containsKey(name)) throw exists(APIErrorCode.EXISTENT_RCOPY_GROUP, "remote copy group " + name);
                for (String k : new String[] {"localUserCPG", "localSnapCPG"}) if (str(r.body, k) != null) find(cpgs, str(r.body, k), APIErrorCode.NON_EXISTENT_CPG, "CPG");
                JsonArray targets = new JsonArray();
                for (JsonElement t : r.body.getAsJsonArray("targets")) {
                    JsonObject sent = t.getAsJsonObject();
                    String target = need(sent, "targetName");
                    if (!knownTargets.contains(new JsonPrimitive(target))) throw missing(APIErrorCode.NON_EXISTENT_RCOPY_TARGET, "remote copy target " + target);
                    targets.add(json("targetName", target, "target", target, "roleReversed", false, "state", 1, "mode", num(sent, "mode"), "syncPeriod", 0,
                            "policies", json("autoRecover", false, "overPeriodAlert", false, "autoFailover", false, "pathManagement", false),
                            "remoteUserCPG", str(sent, "userCPG"), "remoteSnapCPG", str(sent, "snapCPG")));
                }
                rcGroups.put(name, json("name", name, "id", nextId++, "role", 1, "localUserCPG", str(r.body, "localUserCPG"), "localSnapCPG", str(r.body, "localSnapCPG"),
                        "remoteGroupName", name + ".r" + num(settings.getAsJsonObject("system"), "id"), "domain", str(r.body, "domain"),
                        "volumes", array(), "targets", targets, "links", array(json("rel", "self", "href", r.origin + "/api/v1/remotecopygroups/" + name))));
                return new Reply(201, "/api/v1/remotecopygroups/" + name, null);
            case "PUT":
                JsonObject group = find(rcGroups, name, APIErrorCode.NON_EXISTENT_RCOPY_GROUP, "remote copy group");
                JsonArray vols = group.getAsJsonArray("volumes");
                String vol = need(r.body, "volumeName");
                JsonObject v = find(volumes, vol, APIErrorCode.NON_EXISTENT_VOL, "volume");
                JsonObject member = null;
                for (JsonElement e : vols) if (vol.equals(str(e.getAsJsonObject(), "localVolumeName"))) member = e.getAsJsonObject();
                Integer action = positive(r.body, "action");
                if (action != null && action == 1) {
                    if (member != null) throw exists(APIErrorCode.RCOPY_GROUP_EXISTENT_VOL, "volume " + vol + " in group " + name);
                    JsonArray remote = new JsonArray();
                    for (JsonElement t : r.body.getAsJsonArray("targets")) {
                        JsonObject sent = t.getAsJsonObject();
                        String target = need(sent, "targetName");
                        if (group.getAsJsonArray("targets").asList().stream().noneMatch(g -> target.equals(str(g.getAsJsonObject(), "targetName"))))
                            throw invalid(APIErrorCode.RCOPY_GROUP_INV_TARGET, "target " + target + " is not a target of group " + name);
                        remote.add(json("targetName", target, "remoteVolumeName", need(sent, "secVolumeName"), "syncStatus", 1));
                    }
                    vols.add(json("localVolumeName", vol, "localVolumeID", num(v, "id"), "remoteVolumes", remote));
                } else if (action != null && action == 2) {
                    if (member == null) throw missing(APIErrorCode.NON_EXISTENT_VOL, "volume " + vol + " in group " + name);
                    vols.remove(member);
                } else {
                    throw invalid(APIErrorCode.INV_INPUT, "only the admit and dismiss volume actions are supported");
                }
                return new Reply(200, "/api/v1/remotecopygroups/" + name, null);
            case "DELETE":
                find(rcGroups, name, APIErrorCode.NON_EXISTENT_RCOPY_GROUP, "remote copy group");
                rcGroups.remove(name);
                return ok(null);
            default:
                throw unsupported(r);
        }
    }
}
