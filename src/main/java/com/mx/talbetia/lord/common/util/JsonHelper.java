/*
 * Converts between JSON text and plain Java values with Gson. toJson serializes any object, while
 * parse walks Gson's element tree through toValue, which rebuilds objects, arrays and scalars
 * recursively.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.Map;

public class JsonHelper {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Parses json with objects as LinkedHashTreeMap at every depth, arrays as ArrayList and
     * numbers, like every other value, as their text.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json) {
        // The cast to T is unchecked, so a mismatched target type fails only where the caller uses
        // the result.
        return (T) toValue(JsonParser.parseString(json));
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            LinkedHashTreeMap<String, Object> map = new LinkedHashTreeMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        // Every scalar keeps only its text: 1000 becomes "1000" and true becomes "true", so
        // callers convert numbers themselves; JSON null becomes Java null.
        return element.isJsonNull() ? null : element.getAsString();
    }
}
