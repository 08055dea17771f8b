package com.quateno.utils;

import com.google.gson.Gson;

/** JSON text of objects. */
public class JsonUtils {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
