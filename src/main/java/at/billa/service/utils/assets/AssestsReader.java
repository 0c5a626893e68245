/*
 * Loads default_config.json from the app assets, decodes it as UTF-8, parses it as a JSON object
 * and returns its "items" array.
 */
package at.billa.service.utils.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssestsReader {
    public static JSONArray getConfigFromAsset(Context c) {
        JSONArray jArray = null;
        try (InputStream is = c.getAssets().open("default_config.json")) {
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            String json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            jArray = obj.getJSONArray("items");
        } catch (IOException | JSONException e) {
            // A read or parse failure is only printed, so the method then returns null and callers
            // must handle that.
            e.printStackTrace();
        }
        return jArray;
    }
}
