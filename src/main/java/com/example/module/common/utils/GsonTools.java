package com.example.module.common.utils;

import com.google.gson.Gson;

/**
 * JSON text to a bean.
 */
public class GsonTools {

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
