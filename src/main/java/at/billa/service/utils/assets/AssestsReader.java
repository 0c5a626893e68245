package at.billa.service.utils.assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssestsReader {
    /**
     * Returns the "items" array of the asset default_config.json. It returns null if the file
     * cannot be read or parsed, because errors are only printed.
     */
    public static JSONArray getConfigFromAsset(Context c) {
        JSONArray jArray = null;
        InputStream is = null;
        try {
            is = c.getAssets().open("default_config.json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            String json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            jArray = obj.getJSONArray("items");
            is.close();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jArray;
    }
}
