/*
 * Collects key/value pairs through chained append calls and hands them to a channel plugin as one
 * JSON object string, together with a result code, through the plugin's sendResult.
 */
package com.renvanex.ymnsdk.feature;

import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class YmnDataBuilder {

    private final YmnChannelInterface plugin;
    private final Map<String, Object> data = new LinkedHashMap<String, Object>();

    private YmnDataBuilder(YmnChannelInterface plugin) {
        this.plugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnChannelInterface plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, Object value) {
        // A repeated key replaces the earlier value.
        data.put(key, value);
        return this;
    }

    /**
     * Each call serializes the current map again, so the same builder can report more than once,
     * and the JSON includes values appended since the last call.
     */
    public void sendResult(int code) {
        plugin.sendResult(code, new JSONObject(data).toString());
    }
}
