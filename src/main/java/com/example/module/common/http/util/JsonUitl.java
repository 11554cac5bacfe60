/*
 * Turns JSON text into objects with one shared Gson: either a single object, or each element of a
 * JSON array in turn.
 */
package com.example.module.common.http.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to beans, by field name.
 */
public class JsonUitl {
    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> stringToList(String jsonArray, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Each element is mapped on its own; text that is not a JSON array makes getAsJsonArray
        // throw IllegalStateException.
        for (JsonElement element : JsonParser.parseString(jsonArray).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
