/*
 * Gson TypeAdapter for String that maps JSON null to "" on read and writes a null field as "".
 */
package com.jalravio.fashionear.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson 的 String 适配器：JSON 中的 null 解析为 ""，避免拼接地址时出现 "null"
 */
public class GsonBinder extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        // nextNull has to consume the token, or the reader would stay on it; nextString also
        // accepts numbers and returns them as text.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        return in.nextString();
    }
}
