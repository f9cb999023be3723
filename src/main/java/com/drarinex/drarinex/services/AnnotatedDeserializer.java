package com.drarinex.drarinex.services;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * Reads snake_case JSON like the default deserializer, then fails when a field marked
 * {@link JsonRequired} is missing from it.
 */
public class AnnotatedDeserializer<T> implements JsonDeserializer<T> {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JsonRequired {
    }

    // A Gson of its own: the context's Gson would call this deserializer again for the same type.
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T pojo = gson.fromJson(json, typeOfT);
        if (pojo == null) {
            return null;
        }
        for (Field field : pojo.getClass().getDeclaredFields()) {
            if (field.getAnnotation(JsonRequired.class) != null) {
                try {
                    field.setAccessible(true);
                    if (field.get(pojo) == null) {
                        throw new JsonParseException("Missing field in JSON: " + field.getName());
                    }
                } catch (IllegalAccessException e) {
                    throw new JsonParseException(e);
                }
            }
        }
        return pojo;
    }
}
