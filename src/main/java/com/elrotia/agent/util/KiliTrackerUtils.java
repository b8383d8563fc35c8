/*
 * Copies each map entry into a JSON object and passes it, with the event name, to the Sensors
 * Analytics shared instance.
 */
package com.elrotia.agent.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Hands custom events to the Sensors Analytics SDK.
 */
public class KiliTrackerUtils {

    public static void trackEvent(String eventName, Map<String, Object> properties) {
        try {
            JSONObject json = new JSONObject();
            if (properties != null) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            SensorsDataAPI.sharedInstance().track(eventName, json);
        } catch (JSONException | RuntimeException | LinkageError e) {
            LogUtils.e("trackEvent " + eventName + ": " + e);
        }
    }
}
