/*
 * Stand-in for the WSAPI server of an HPE 3PAR array: its System Reporter. It keeps no history:
 * each answer is one sample, at the start of the current interval of the asked resolution, computed
 * from the CPGs, disks and VLUNs the stand-in holds now, then filtered, grouped, compared and
 * summarized as the filter asks. No I/O reaches the stand-in, so VLUN rates are zero.
 */
package standin;

import static standin.WsapiStandIn.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hp.hpsd.wsapi.base.APIErrorCode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Each answer is built from the CPG, disk and VLUN rows that exist at the moment of the request.
 * Path options of the form field:values, together with query conditions joined by AND that use
 * only EQ, remove non-matching rows. The remaining rows are then summed per groupby key and cut to
 * the top or bottom N on one metric. Percentile summaries take the nearest-rank value of the
 * sorted sample: for example, 50 over four values gives the second smallest.
 */
class SystemReporter {
    private static final Map<String, Integer> RESOLUTION = Map.of("hires", 300, "hourly", 3600, "daily", 86400);
    private static final Map<String, List<String>> METRICS = Map.of(
            "cpgspacedata", List.of("usedSpace", "freeSpace", "totalSpace", "growthMiB", "sharedSpaceMiB", "freeSpaceMiB", "totalSpaceMiB",
                    "privateSpaceMiB", "deduplicationGcKBPS", "capacityEfficiency"),
            "physicaldiskcapacity", List.of("totalMiB", "allocatedMiB", "freeMiB", "failedMiB"),
            "vlunstatistics", List.of("IO", "KBytes", "serviceTimeMS", "IOSizeKB", "queueLength", "busyPct"));
    private static final Map<String, Integer> NAMES = Map.of("FC", 1, "NL", 2, "SSD", 3, "R0", 1, "R1", 2, "R5", 3, "R6", 4);
    private static final Map<String, String> RATES = Map.of("IOPS", "IO", "KBPS", "KBytes", "ServiceTimeMS", "serviceTimeMS", "IOSizeKB", "IOSizeKB");
    private static final Pattern RATE = Pattern.compile("(read|write|total)(IOPS|KBPS|ServiceTimeMS|IOSizeKB)");

    final BlockStorage block;

    SystemReporter(BlockStorage block) {
        this.block = block;
    }

    JsonObject report(Req r) {
        List<String> metrics = r.seg(2) == null ? null : METRICS.get(r.seg(2));
        if (metrics == null || !List.of("vstime", "attime").contains(r.seg(1)))
            throw missing(APIErrorCode.URI_RES_NOT_FOUND, "System Reporter resource " + String.join("/", r.path));
        String[] parts = (r.seg(3) == null ? "hires" : r.seg(3)).split(";");
        Integer resolution = RESOLUTION.get(parts[0]);
        if (resolution == null) throw invalid(APIErrorCode.INV_INPUT, "unknown resolution " + parts[0]);
        long sec = System.currentTimeMillis() / 1000 / resolution * resolution;
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            String[] option = parts[i].split(":", 2);
            options.put(option[0], option.length > 1 ? option[1] : "");
        }

        List<JsonObject> rows = r.seg(2).equals("cpgspacedata") ? cpgRows() : r.seg(2).equals("physicaldiskcapacity") ? diskRows() : vlunRows();
        rows.forEach(row -> merge(row, json("sampleTime", at8601(sec), "sampleTimeSec", sec)));
        for (Map.Entry<String, String> o : options.entrySet()) if (!List.of("groupby", "compareby", "summary").contains(o.getKey())) keep(rows, o.getKey(), o.getValue());
        if (r.query != null) {
            for (String condition : r.query.replaceFirst("^query=", "").replace("\"", "").split(" AND ")) {
                String[] c = condition.trim().split("\\s+EQ\\s+", 2);
                if (c.length != 2) throw invalid(APIErrorCode.INV_INPUT, "unsupported query " + r.query);
                keep(rows, c[0], c[1]);
            }
        }
        if (options.containsKey("groupby")) rows = group(rows, options.get("groupby").split(","), metrics);
        List<JsonObject> all = rows;
        if (options.containsKey("compareby")) {
            String[] c = options.get("compareby").split(",");   // top or bottom, how many, metric
            Comparator<JsonObject> by = Comparator.comparingDouble(row -> metric(row, c[2]));
            rows = rows.stream().sorted(c[0].equals("top") ? by.reversed() : by).limit(Integer.parseInt(c[1])).collect(Collectors.toList());
        }
        JsonObject answer = json("sampleTime", at8601(sec), "sampleTimeSec", sec,
                "links", array(json("rel", "self", "href", r.origin + "/api/v1/" + String.join("/", r.path))));
        if (!options.containsKey("summary")) return merge(answer, json("total", rows.size(), "members", GSON.toJsonTree(rows)));
        List<String> kinds = new ArrayList<>(List.of(options.get("summary").split(",")));
        List<JsonObject> source = kinds.remove("onlyCompareby") ? rows : all;
        JsonArray summary = new JsonArray();
        for (String kind : kinds) {
            if (!kind.matches("min|max|avg|\\d{1,2}|100")) throw invalid(APIErrorCode.INV_INPUT, "unknown summary " + kind);
            summary.add(merge(aggregate(source, metrics, kind), json("summaryType", kind.matches("\\d+") ? kind + "%" : kind)));
        }
        return merge(answer, json("startTime", at8601(sec), "startTimeSec", sec, "endTime", at8601(sec), "endTimeSec", sec,
                "total", summary.size(), "summary", summary));
    }

    /** Keeps the rows whose field holds one of the values (numbers, or disk type and RAID names). */
    private static void keep(List<JsonObject> rows, String field, String values) {
        List<String> wanted = List.of(values.split(","));
        rows.removeIf(row -> wanted.stream().noneMatch(v -> v.equalsIgnoreCase(text(val(row, field)))
                || String.valueOf(NAMES.get(v.toUpperCase())).equals(text(val(row, field)))));
    }

    private static List<JsonObject> group(List<JsonObject> rows, String[] keys, List<String> metrics) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            StringBuilder k = new StringBuilder();
            for (String key : keys) k.append(text(val(row, key))).append('\0');
            groups.computeIfAbsent(k.toString(), x -> new ArrayList<>()).add(row);
        }
        List<JsonObject> grouped = new ArrayList<>();
        for (List<JsonObject> g : groups.values()) {
            JsonObject row = json("sampleTime", val(g.get(0), "sampleTime"), "sampleTimeSec", val(g.get(0), "sampleTimeSec"));
            for (String key : keys) row.add(key, val(g.get(0), key));
            grouped.add(merge(row, aggregate(g, metrics, "sum")));
        }
        return grouped;
    }

    private static double metric(JsonObject row, String name) {
        Matcher m = RATE.matcher(name);
        JsonElement e = m.matches() ? val(obj(row, RATES.get(m.group(2))), m.group(1)) : val(row, name);
        if (e == null) throw invalid(APIErrorCode.INV_INPUT, "unknown metric " + name);
        return e.getAsDouble();
    }

    /** Sum, min, max, avg or a percentile of each metric, field by field; whole numbers stay whole. */
    private static JsonObject aggregate(List<JsonObject> rows, List<String> keys, String kind) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            List<JsonElement> values = rows.stream().map(row -> val(row, key)).filter(Objects::nonNull).collect(Collectors.toList());
            if (values.isEmpty()) continue;
            if (values.get(0).isJsonObject()) {
                List<JsonObject> inner = values.stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
                out.add(key, aggregate(inner, new ArrayList<>(inner.get(0).keySet()), kind));
                continue;
            }
            double[] d = values.stream().mapToDouble(JsonElement::getAsDouble).sorted().toArray();
            double sum = 0;
            for (double x : d) sum += x;
            double result = kind.equals("sum") ? sum : kind.equals("min") ? d[0] : kind.equals("max") ? d[d.length - 1]
                    : kind.equals("avg") ? sum / d.length : d[Math.max(0, (int) Math.ceil(Integer.parseInt(kind) / 100.0 * d.length) - 1)];
            boolean whole = values.stream().allMatch(v -> v.getAsDouble() == Math.rint(v.getAsDouble()) && !v.getAsString().contains("."));
            out.add(key, whole ? GSON.toJsonTree(Math.round(result)) : GSON.toJsonTree(result));
        }
        return out;
    }

    private List<JsonObject> cpgRows() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : block.cpgs.values()) {
            String name = str(c, "name");
            JsonObject layout = BlockStorage.layout(c);
            int user = block.cpgUserMiB(name);
            long virtual = user + block.volumes.values().stream().filter(v -> name.equals(str(v, "userCPG")) && BlockStorage.userMiB(v) == 0)
                    .mapToLong(v -> num(v, "sizeMiB")).sum();
            JsonObject used = json("adminMiB", 0, "snapMiB", 0, "userMiB", user, "totalMiB", user);
            rows.add(json("id", num(c, "id"), "name", name, "domain", str(c, "domain"), "diskType", block.diskType(layout), "RAIDType", num(layout, "RAIDType"),
                    "usedSpace", used, "freeSpace", json("adminMiB", 0, "snapMiB", 0, "userMiB", 0, "totalMiB", 0), "totalSpace", used.deepCopy(),
                    "growthMiB", 0, "sharedSpaceMiB", 0, "freeSpaceMiB", 0, "totalSpaceMiB", user,
                    "privateSpaceMiB", json("base", (double) user, "snapshot", 0.0), "deduplicationGcKBPS", 0.0,
                    "capacityEfficiency", json("compaction", user == 0 ? 1.0 : (double) virtual / user, "deduplication", 1.0)));
        }
        return rows;
    }

    private List<JsonObject> diskRows() {
        List<JsonObject> rows = new ArrayList<>();
        Map<Integer, Integer> perDisk = new LinkedHashMap<>();   // a type's allocated space, spread evenly over its disks
        for (JsonObject d : block.disks) perDisk.merge(num(d, "type"), 1, Integer::sum);
        perDisk.replaceAll((type, count) -> block.allocatedMiB(type) / count);
        for (JsonObject d : block.disks) {
            int allocated = perDisk.get(num(d, "type"));
            rows.add(merge(d.deepCopy(), json("allocatedMiB", allocated, "freeMiB", num(d, "totalMiB") - allocated, "failedMiB", 0)));
        }
        return rows;
    }

    private static String setOf(Map<String, JsonObject> sets, String member) {
        for (JsonObject s : sets.values()) if (member != null && strings(s.getAsJsonArray("setmembers")).contains(member)) return str(s, "name");
        return null;
    }

    private List<JsonObject> vlunRows() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : block.vluns) {
            JsonObject pos = obj(l, "portPos"), none = json("read", 0.0, "write", 0.0, "total", 0.0);
            String vol = str(l, "volumeName"), host = str(l, "hostname");
            rows.add(json("lun", num(l, "lun"), "domain", str(block.volumes.get(vol), "domain"), "volumeName", vol, "hostname", host,
                    "hostWWN", str(l, "remoteName"), "node", num(pos, "node"), "slot", num(pos, "slot"), "cardPort", num(pos, "cardPort"),
                    "vvsetName", setOf(block.volumeSets, vol), "hostsetName", setOf(block.hostSets, host),
                    "IO", none, "KBytes", none.deepCopy(), "serviceTimeMS", none.deepCopy(), "IOSizeKB", none.deepCopy(), "queueLength", 0, "busyPct", 0));
        }
        return rows;
    }
}
