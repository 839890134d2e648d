// Replacement for the mdroid helper library (not served): the lenient Gson number adapter behind
// IntegerAdapter, LongAdapter and DoubleAdapter: reads a number or a numeric string; null and the empty
// string read as null (a primitive field keeps its default).
package com.mdroid.appbase.json;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

abstract class NumberAdapter<T extends Number> extends TypeAdapter<T> {

    abstract T convert(BigDecimal value);

    @Override
    public T read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString().trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            return convert(new BigDecimal(value));
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value);
    }
}
