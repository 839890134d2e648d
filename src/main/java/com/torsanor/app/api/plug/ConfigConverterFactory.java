/*
 * Gives Retrofit the config converters: each response body goes to a new
 * ConfigResponseBodyConverter and each request body to a new ConfigRequestBodyConverter. Neither
 * method looks at the type or the annotations, and neither returns null. A Retrofit that consults
 * this factory first therefore routes its bodies through these converters whatever the service
 * method declares.
 */
package com.torsanor.app.api.plug;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Unpacks the app config zip of a reply into the config dirs (see {@link ConfigResponseBodyConverter}). */
public final class ConfigConverterFactory extends Converter.Factory {

    public static ConfigConverterFactory create() {
        return new ConfigConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ConfigResponseBodyConverter<>();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new ConfigRequestBodyConverter<>();
    }
}
