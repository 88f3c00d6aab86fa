// Stand-in for Mojang's DataFixerUpper codecs (com.mojang.serialization): a small working replacement over Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/** Reads and writes values of type A; only JsonOps exists, so T is always JsonElement. */
public interface Codec<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    /**
     * These reject fractional and out-of-range numbers, whereas the library's INT and LONG read
     * any JSON number and narrow it with Number.intValue or longValue.
     */
    Codec<Long> LONG = primitive("a long", JsonPrimitive::isNumber, p -> p.getAsBigDecimal().longValueExact(), JsonPrimitive::new);
    Codec<Integer> INT = primitive("an int", JsonPrimitive::isNumber, p -> p.getAsBigDecimal().intValueExact(), JsonPrimitive::new);
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new);

    /** A codec from JSON functions; null input reads as JSON null and exceptions become errors. */
    static <A> Codec<A> ofJson(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            // ops is ignored and the input is cast to JsonElement, whereas the library's codecs
            // read through whatever DynamicOps they are given.
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                try {
                    return decoder.apply(input == null ? JsonNull.INSTANCE : (JsonElement) input);
                } catch (RuntimeException e) {
                    return DataResult.error(e::toString);
                }
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
                try {
                    return value == null ? DataResult.error(() -> "Cannot encode null")
                            : (DataResult<T>) (DataResult<?>) encoder.apply(value);
                } catch (RuntimeException e) {
                    return DataResult.error(e::toString);
                }
            }
        };
    }

    default Codec<List<A>> listOf() {
        return ofJson(j -> {
            if (!j.isJsonArray()) {
                return DataResult.error(() -> "Not a JSON array: " + j);
            }
            List<A> out = new ArrayList<>();
            for (JsonElement element : j.getAsJsonArray()) {
                DataResult<A> r = parse(JsonOps.INSTANCE, element);
                if (r.error().isPresent()) {
                    String m = "[" + out.size() + "]: " + r.error().get().message();
                    return DataResult.error(() -> m);
                }
                out.add(r.result().orElse(null));
            }
            return DataResult.success(Collections.unmodifiableList(out));
        }, list -> {
            JsonArray array = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = encodeStart(JsonOps.INSTANCE, a);
                if (r.error().isPresent()) {
                    return r;
                }
                array.add(r.result().orElseThrow());
            }
            return DataResult.success(array);
        });
    }

    /** A JSON object whose keys go through {@code keyCodec} as JSON strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return ofJson(j -> {
            if (!j.isJsonObject()) {
                return DataResult.error(() -> "Not a JSON object: " + j);
            }
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
                DataResult<K> k = keyCodec.parse(JsonOps.INSTANCE, new JsonPrimitive(e.getKey()));
                DataResult<V> v = valueCodec.parse(JsonOps.INSTANCE, e.getValue());
                String m = k.error().map(DataResult.Error::message).or(() -> v.error().map(DataResult.Error::message)).orElse(null);
                if (m != null) {
                    return DataResult.error(() -> e.getKey() + ": " + m);
                }
                out.put(k.result().orElse(null), v.result().orElse(null));
            }
            return DataResult.success(Collections.unmodifiableMap(out));
        }, map -> {
            JsonObject object = new JsonObject();
            for (Map.Entry<K, V> e : map.entrySet()) {
                JsonElement k = keyCodec.encodeStart(JsonOps.INSTANCE, e.getKey()).result().orElse(null);
                DataResult<JsonElement> v = valueCodec.encodeStart(JsonOps.INSTANCE, e.getValue());
                if (k == null || !k.isJsonPrimitive() || !k.getAsJsonPrimitive().isString()) {
                    return DataResult.error(() -> "Bad map key: " + e.getKey());
                } else if (v.error().isPresent()) {
                    return v.mapError(m -> e.getKey() + ": " + m);
                }
                object.add(k.getAsString(), v.result().orElseThrow());
            }
            return DataResult.success(object);
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return ofJson(j -> parse(JsonOps.INSTANCE, j).map(to), b -> encodeStart(JsonOps.INSTANCE, from.apply(b)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, false, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, true, defaultValue);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, this.<Optional<A>>xmap(Optional::of, Optional::get), true, Optional.empty());
    }

    private static <A> Codec<A> primitive(String what, Predicate<JsonPrimitive> test, Function<JsonPrimitive, A> read,
            Function<A, JsonElement> write) {
        return ofJson(j -> {
            try {
                if (j.isJsonPrimitive() && test.test(j.getAsJsonPrimitive())) {
                    return DataResult.success(read.apply(j.getAsJsonPrimitive()));
                }
            } catch (ArithmeticException | NumberFormatException e) {
                // fractional, out of range or malformed: reported below
            }
            return DataResult.error(() -> "Not " + what + ": " + j);
        }, v -> DataResult.success(write.apply(v)));
    }
}
