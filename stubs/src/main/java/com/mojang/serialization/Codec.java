// Stand-in for Mojang's DataFixerUpper's Codec (not the real one): turns a value to and from JSON; only the unit codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.function.Supplier;

public interface Codec<A> {
    A decode(JsonElement json);

    JsonElement encode(A value);

    // A codec for a value without fields: any JSON decodes to a new value, which encodes to {}.
    static <A> Codec<A> unit(Supplier<A> factory) {
        return new Codec<>() {
            // Decode returns the value itself, unlike DataFixerUpper, which returns a DataResult.
            public A decode(JsonElement json) { return factory.get(); }
            public JsonElement encode(A value) { return new JsonObject(); }
        };
    }
}
