package com.galvedex.data.remote;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import qj.e_2;
import qj.q_2;
import qj.t_2;

public final class ZonedDateTimeDeserializer implements JsonDeserializer<t_2> {
    @Override
    public t_2 deserialize(
            JsonElement json,
            Type type,
            JsonDeserializationContext context
    ) {
        // A missing element yields null instead of an exception.
        if (json != null) {
            try {
                return e_2.J(json.getAsString()).y(q_2.B());
            } catch (Exception e) {
                ak.a_2.i(e);
            }
        }
        return null;
    }
}
