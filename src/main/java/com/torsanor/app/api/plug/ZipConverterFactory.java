/*
 * Builds the zip converters for Retrofit and hands each one the app-wide Gson from App.getGson and
 * that Gson's adapter for the declared body type. Both methods accept every type and ignore the
 * annotations. As a result, any service whose Retrofit consults this factory has its bodies go
 * through ZipResponseBodyConverter and ZipRequestBodyConverter.
 */
package com.torsanor.app.api.plug;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.torsanor.app.App;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads {@code spots.json} out of the password zip of a reply (see {@link ZipResponseBodyConverter}). */
public final class ZipConverterFactory extends Converter.Factory {

    public static ZipConverterFactory create() {
        return new ZipConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Fetched on each converter lookup rather than kept in a field, so a converter is built
        // with whatever Gson App returns at that moment.
        Gson gson = App.getGson();
        return new ZipResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Gson gson = App.getGson();
        return new ZipRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }
}
