// Stand-in for the Baidu reverse geocoder (not served here): the nearest district centre of districts.json answers.
package merchant.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class Geo {
    /** location = "lat,lng"; the answer has the shape the app reads: status and result.addressComponent. */
    static JSONObject reverse(File dataDir, String location) throws IOException {
        JSONArray table = JSON.parseArray(new String(Files.readAllBytes(new File(dataDir, "districts.json").toPath()),
                StandardCharsets.UTF_8));
        JSONObject out = new JSONObject(true);
        double lat;
        double lng;
        try {
            String[] ll = location.split(",");
            lat = Double.parseDouble(ll[0].trim());
            lng = Double.parseDouble(ll[1].trim());
        } catch (RuntimeException e) {
            out.put("status", "INVALID_PARAMETERS");
            out.put("msg", "location must be lat,lng");
            return out;
        }
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < table.size(); i++) {
            JSONObject d = table.getJSONObject(i);
            double dy = d.getDoubleValue("lat") - lat;
            double dx = (d.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat));
            if (dx * dx + dy * dy < bestD) {
                bestD = dx * dx + dy * dy;
                best = d;
            }
        }
        // street and street_number are always empty strings here, while the Baidu reverse geocoder
        // fills them from the actual address at the point when it finds one.
        JSONObject comp = Db.obj("province", best.getString("province"), "city", best.getString("city"),
                "district", best.getString("district"), "street", "", "street_number", "");
        out.put("status", "OK");
        out.put("result", Db.obj("location", Db.obj("lat", lat, "lng", lng), "formatted_address",
                best.getString("province") + best.getString("city") + best.getString("district"),
                "addressComponent", comp));
        return out;
    }
}
