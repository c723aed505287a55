// The stand-in server's data: one JSON file per area under stubs/server/data (see StubServer's API comment).
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    private static final Map<String, JsonObject> AREAS = new HashMap<>();

    private Data() {
    }

    /** The area's data (stubs/server/data/AREA.json, read once a JVM; an empty object if there is no file). */
    public static synchronized JsonObject get(String area) {
        JsonObject o = AREAS.get(area);
        if (o == null) {
            File f = new File(System.getProperty("stub.server.data", "stubs/server/data"), area + ".json");
            try {
                o = f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject() : new JsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            AREAS.put(area, o);
        }
        return o;
    }

    /** Writes the area's data as it now is to ${java.io.tmpdir}/stub-server/AREA.json (a record; never read back). */
    public static synchronized void save(String area) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "stub-server");
        dir.mkdirs();
        try {
            Files.write(new File(dir, area + ".json").toPath(),
                    new GsonBuilder().setPrettyPrinting().create().toJson(get(area)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("[stub] could not save " + area + ": " + e);
        }
    }

    /** o's array member name, made (empty) if missing. */
    public static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** o's member name as a string, "" if missing or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The first item of array whose member key equals value (as a string), or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page page (1-based; an unparsable or missing one is 1) of size rows of array, copied. */
    public static JsonArray page(JsonArray array, String page, int rows) {
        int p;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (RuntimeException e) {
            p = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * rows; i < Math.min(array.size(), p * rows); i++) out.add(array.get(i).deepCopy());
        return out;
    }

    /** The reply most endpoints give: {"code": code, "msg": msg}. */
    public static JsonObject answer(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** Page number of a channel feed file: documents.json is 1, next_N.json is N+1; 0 for anything else. */
    public static int feedPage(String file) {
        if (file.equals("documents.json")) return 1;
        if (file.startsWith("next_") && file.endsWith(".json")) {
            try {
                return Integer.parseInt(file.substring(5, file.length() - 5)) + 1;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
