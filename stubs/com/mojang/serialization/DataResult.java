// Stand-in for Mojang's DataFixerUpper codecs (com.mojang.serialization): a small working replacement over Gson JSON.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/** Either a value or an error message. */
public final class DataResult<R> {
    private final R value;
    private final String message;

    private DataResult(R value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * An error here never carries a partial result, which a library DataResult error can hold.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, String.valueOf(message.get()));
    }

    public Optional<R> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return message == null ? Optional.empty() : Optional.of(new Error<>(message));
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return message == null ? success(function.apply(value)) : error(() -> message);
    }

    public DataResult<R> mapError(UnaryOperator<String> function) {
        return message == null ? this : error(() -> function.apply(message));
    }

    public record Error<R>(String message) {
    }
}
