/*
 * Gson serializer that writes any enum as a JSON string of its toString() value, so an overridden
 * toString, not name(), decides the output.
 */
package com.drarinex.drarinex.net.drarinex.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class EnumSerializer implements JsonSerializer<Enum> {
    @Override
    public JsonElement serialize(Enum src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
}
