/*
 * Converts Retrofit bodies to and from JSON with the Gson passed to create, which every converter
 * built here shares. For a reply, responseBodyConverter looks up the Gson adapter for the declared
 * type once, and its converter streams the body's characters through that adapter. For a request,
 * requestBodyConverter looks up the adapter for the parameter type, and its converter writes the
 * value as UTF-8 JSON into an in-memory buffer, then wraps the bytes as the request body.
 */
package com.torsanor.app.api.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Reads replies and writes {@code @Body} values as JSON with the app's Gson. */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Content type of each request body built here; its charset matches the UTF-8 writer used in
     * the request converter.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once per service method type, when Retrofit asks for the converter; every call
        // of that method reuses it.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    return adapter.read(gson.newJsonReader(body.charStream()));
                } finally {
                    // Runs even when parsing throws, so a failed read still closes the body and
                    // releases the connection.
                    body.close();
                }
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The unchecked cast lets write take the value as Object; Retrofit hands this converter
        // values of the parameter type it was made for.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                Buffer buffer = new Buffer();
                JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
                adapter.write(writer, value);
                // Closing flushes the characters held by the writers into the buffer; read before
                // this, the body could come out short.
                writer.close();
                return RequestBody.create(JSON, buffer.readByteString());
            }
        };
    }
}
