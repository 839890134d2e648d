/*
 * Request-side converter for the config plug factory. Every convert call throws RuntimeException.
 */
package com.torsanor.app.api.plug;

import java.io.IOException;

import okhttp3.RequestBody;

import retrofit2.Converter;

final class ConfigRequestBodyConverter<T> implements Converter<T, RequestBody> {

    @Override
    public RequestBody convert(T value) throws IOException {
       throw new RuntimeException();
    }

}
