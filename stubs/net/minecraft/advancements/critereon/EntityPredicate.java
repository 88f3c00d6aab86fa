// Stand-in for Minecraft 1.21.1's EntityPredicate: the codec of a criterion's player conditions.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public final class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = Codec.ofJson(
            json -> DataResult.success(new ContextAwarePredicate(json)),
            predicate -> DataResult.success(predicate.json()));

    private EntityPredicate() {}
}
