// Stand-in for Mojang's DataFixerUpper codecs (com.mojang.serialization): a small working replacement over Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

/** The Gson JSON format. */
public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
