// Stand-in for Mojang's DataFixerUpper codecs (com.mojang.serialization): a small working replacement over Gson JSON.
package com.mojang.serialization;

/** Marks a data format; only {@link JsonOps} exists here. */
public interface DynamicOps<T> {
}
