/*
 * Fetches the nested JSON object stored under a key, creating and attaching an empty one when none
 * is there. optJSONObject also yields null when the key holds a non-object value, so that value
 * gets replaced. A failed put is rethrown as IllegalArgumentException naming the key.
 */
package org.chromium.net;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringJoinHelper;

final class ExperimentalOptionsTranslator {

    private ExperimentalOptionsTranslator() {}

    public static JSONObject getOrCreateJsonObject(
            String key, JSONObject jsonObject) {
        JSONObject existingObject = jsonObject.optJSONObject(key);
        if (existingObject != null) {
            return existingObject;
        }

        JSONObject newObject = new JSONObject();
        try {
            jsonObject.put(key, newObject);
        } catch (JSONException e) {
            throw new IllegalArgumentException(
                    StringJoinHelper.join("Failed adding a default object for key [", key, "]"), e);
        }
        return newObject;
    }
}
