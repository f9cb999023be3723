/*
 * Lets Retrofit read response bodies as raw Strings and send String parameters as plain-text
 * request bodies, declining every other type.
 */
package com.drarinex.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
    /**
     * Content type attached to every outgoing String body.
     */
    private static final MediaType plainTextType = MediaType.parse("text/plain");

    private StringConverterFactory() {
    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only a declared type of exactly String is handled; returning null for anything else
        // makes Retrofit fall through to the next converter factory.
        if (String.class.equals(type))
            return e -> e.string();

        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Mirrors the response side: the String parameter is sent as a text/plain body.
        if (String.class.equals(type))
            return e -> RequestBody.create(plainTextType, (String) e);

        return null;
    }
}
