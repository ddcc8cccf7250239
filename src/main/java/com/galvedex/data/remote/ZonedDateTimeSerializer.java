package com.galvedex.data.remote;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import qj.t_2;

public final class ZonedDateTimeSerializer implements JsonSerializer<t_2> {
    @Override
    public JsonElement serialize(
            t_2 src,
            Type type,
            JsonSerializationContext context
    ) {
        // A null value maps to a null element. Otherwise the value is written as the string form
        // of src.H().
        return src == null ?
                null :
                new JsonPrimitive(src.H().toString());
    }
}
