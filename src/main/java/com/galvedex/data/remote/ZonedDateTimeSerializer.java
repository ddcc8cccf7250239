package com.galvedex.data.remote;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.threeten.bp.ZonedDateTime;

public final class ZonedDateTimeSerializer implements JsonSerializer<ZonedDateTime> {
    @Override
    public JsonElement serialize(
            ZonedDateTime src,
            Type type,
            JsonSerializationContext context
    ) {
        // A null value maps to a null element. Otherwise the value is written as the string form
        // of src.toInstant().
        return src == null ?
                null :
                new JsonPrimitive(src.toInstant().toString());
    }
}
