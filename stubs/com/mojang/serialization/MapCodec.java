// Stand-in for Mojang's DataFixerUpper codecs (com.mojang.serialization): a small working replacement over Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.function.Function;

/** A named field of a JSON object, required or optional with a default. */
public record MapCodec<A>(String name, Codec<A> codec, boolean optional, A defaultValue) {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    /** Reads this field from {@code object}; JSON null counts as missing. */
    public DataResult<A> decode(JsonObject object) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return optional ? DataResult.success(defaultValue) : DataResult.error(() -> "Missing field \"" + name + "\"");
        }
        return codec.parse(JsonOps.INSTANCE, element).mapError(m -> name + ": " + m);
    }

    /** Writes this field into {@code out}, leaving out an optional field equal to its default. */
    public DataResult<JsonObject> encode(A value, JsonObject out) {
        if (optional && Objects.equals(value, defaultValue)) {
            return DataResult.success(out);
        }
        return codec.encodeStart(JsonOps.INSTANCE, value).mapError(m -> name + ": " + m).map(element -> {
            out.add(name, element);
            return out;
        });
    }
}
