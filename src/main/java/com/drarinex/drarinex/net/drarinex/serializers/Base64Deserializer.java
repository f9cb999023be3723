/*
 * Gson deserializer that turns a JSON string holding Base64 text into the decoded byte array,
 * using Android's Base64 with the DEFAULT flags.
 */
package com.drarinex.drarinex.net.drarinex.serializers;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Base64Deserializer implements JsonDeserializer<byte[]> {
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Base64.decode(json.getAsString(), Base64.DEFAULT);
    }
}
