// Stand-in for Minecraft 1.21.1's ImpossibleTrigger: never fires; its criteria are granted only by code or commands.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;

public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    @Override
    public void addPlayerListener(PlayerAdvancements advancements, Listener<TriggerInstance> listener) {}

    @Override
    public void removePlayerListener(PlayerAdvancements advancements, Listener<TriggerInstance> listener) {}

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public record TriggerInstance() implements CriterionTriggerInstance {
        public static final Codec<TriggerInstance> CODEC = Codec.ofJson(
                json -> DataResult.success(new TriggerInstance()), instance -> DataResult.success(new JsonObject()));
    }
}
