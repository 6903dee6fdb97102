/* Part of the backend stand-in (see Backend): the regions of regions.json, by code. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Regions {
    /** The regions under a parent code ("" for the provinces), as {code, name} items. */
    static List<Map<String, Object>> under(Backend b, String parent) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : b.data("regions.json").getAsJsonArray()) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("parent").getAsString().equals(parent)) {
                list.add(Backend.map("code", region.get("code").getAsString(), "name", region.get("name").getAsString()));
            }
        }
        return list;
    }

    /** The name of a region code, or "" for an unknown one. */
    static String name(Backend b, String code) {
        for (JsonElement e : b.data("regions.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
