// Stand-in for Minecraft 1.21.1's ContextAwarePredicate: kept as its JSON; the stand-in does not evaluate entity conditions.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;

public record ContextAwarePredicate(JsonElement json) {}
