/*
 * Gson deserializer that parses a JSON string as an ISO-8601 instant and places it in the device's
 * default time zone. A null element, or any element whose text fails to read or parse, yields
 * null, and the exception is logged as a warning.
 */
package com.galvedex.data.remote;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public final class ZonedDateTimeDeserializer implements JsonDeserializer<ZonedDateTime> {
    @Override
    public ZonedDateTime deserialize(
            JsonElement json,
            Type type,
            JsonDeserializationContext context
    ) {
        if (json != null) {
            try {
                return Instant.parse(json.getAsString()).atZone(ZoneId.systemDefault());
            } catch (Exception e) {
                timber.log.Timber.w(e);
            }
        }
        return null;
    }
}
