/*
 * Request-side converter for the zip plug factory. It ignores the Gson and adapter it is given,
 * and every convert call throws RuntimeException.
 */
package com.torsanor.app.api.plug;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

final class ZipRequestBodyConverter<T> implements Converter<T, RequestBody> {

    ZipRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {

    }

    @Override public RequestBody convert(T value) throws IOException {
       throw new RuntimeException();
    }

}
