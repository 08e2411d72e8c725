// Stands in for the app's server: its catalogue, read once from data.json (beside this file).
// Looked up, in order: the file named by system property "app.server.data"; server/data.json on the class path
// (the build may copy stubs/server/data.json there); stubs/server/data.json under the working directory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Catalog {
    final JsonObject data;

    private Catalog(JsonObject data) {
        this.data = data;
    }

    static Catalog load() {
        String named = System.getProperty("app.server.data");
        try (InputStream in = named != null ? new FileInputStream(named) : open()) {
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Catalog(pictures(JsonParser.parseReader(reader)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("data.json: " + e, e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Catalog.class.getResourceAsStream("data.json");
        if (in != null) {
            return in;
        }
        File file = new File(System.getProperty("user.dir"), "stubs/server/data.json");
        if (!file.isFile()) {
            throw new IOException("not on the class path as server/data.json nor at " + file);
        }
        return new FileInputStream(file);
    }

    /** The pictures named as "img/..." become addresses on the server (AppServer serves them), whose port is chosen at start. */
    private static JsonElement pictures(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(AppServer.url + e.getAsString());
        }
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) {
                e.getAsJsonArray().set(i, pictures(e.getAsJsonArray().get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(pictures(field.getValue()));
            }
        }
        return e;
    }

    JsonElement get(String key) {
        return data.get(key);
    }

    JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    int number(String key) {
        return data.get(key).getAsInt();
    }

    JsonObject product(int pid) {
        for (JsonElement e : array("products")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The product with this pid, else the most expensive one. */
    JsonObject productOrTop(int pid) {
        JsonObject p = product(pid);
        if (p != null) {
            return p;
        }
        for (JsonElement e : array("products")) {
            if (p == null || e.getAsJsonObject().get("amount").getAsInt() > p.get("amount").getAsInt()) {
                p = e.getAsJsonObject();
            }
        }
        return p;
    }

    /** Products of the given type list ("skinTypes" or "entityTypes"), of one type id unless typeId is 0. */
    List<JsonObject> products(String typeList, int typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("products")) {
            JsonObject p = e.getAsJsonObject();
            int t = p.get("typeId").getAsInt();
            if ((typeId == 0 || t == typeId) && type(typeList, t) != null) {
                list.add(p);
            }
        }
        return list;
    }

    JsonObject type(String typeList, int id) {
        for (JsonElement e : array(typeList)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject exchangeCode(String cardNum) {
        for (JsonElement e : array("exchangeCodes")) {
            if (e.getAsJsonObject().get("cardNum").getAsString().equalsIgnoreCase(cardNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A product as the app's Product bean, with the user's favourite flag. */
    static JsonObject withCollect(JsonObject product, State.User user) {
        JsonObject p = product.deepCopy();
        p.addProperty("collect", user != null && user.collects.contains(product.get("pid").getAsInt()));
        return p;
    }
}
