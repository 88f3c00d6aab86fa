/*
 * Tests which criteria of an advancement count as proof: only the criterion on the vanilla
 * player_killed_entity trigger id does, and only while the advancement has display info and an id
 * other than the completionist's.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.DungeonTrain;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

class ProgressCreditingGrantsTest {
    @Test
    void onlyDisplayedNonExemptPlayerActionCriteriaProve() {
        Boot.boot();
        ImpossibleTrigger killed = new ImpossibleTrigger(); // stands in for the vanilla kill trigger
        // Registers a trigger under the vanilla kill trigger id so that a criterion can carry that
        // trigger type.
        Registry.register(BuiltInRegistries.TRIGGER_TYPES, ResourceLocation.parse("minecraft:player_killed_entity"), killed);
        Map<String, Criterion<?>> criteria = Map.of(
                "kill", new Criterion<>(killed, new ImpossibleTrigger.TriggerInstance()),
                "seen", new Criterion<>(DungeonTrain.RANDOM_BOOK_VARIANT_SEEN.get(),
                        new RandomBookVariantSeenTrigger.Instance(Optional.empty(), "the_signal", 1)));
        Advancement shown = new Advancement(Optional.empty(), Optional.of(new DisplayInfo(
                Component.literal("t"), Component.literal("d"), AdvancementType.TASK, false)), criteria);
        AdvancementHolder ordinary = new AdvancementHolder(ResourceLocation.parse("dungeontrain:test/slayer"), shown);
        // The kill criterion proves, but the mod's random-book-seen criterion and a name not among
        // the criteria do not.
        assertTrue(ProgressCreditingGrants.proves(ordinary, "kill"));
        assertFalse(ProgressCreditingGrants.proves(ordinary, "seen"));
        assertFalse(ProgressCreditingGrants.proves(ordinary, "missing"));
        // The same criteria under the completionist id prove nothing.
        assertFalse(ProgressCreditingGrants.proves(new AdvancementHolder(CompletionistAdvancement.ID, shown), "kill"));
        // Without display info, the kill criterion no longer proves.
        assertFalse(ProgressCreditingGrants.proves(new AdvancementHolder(ordinary.id(),
                new Advancement(Optional.empty(), Optional.empty(), criteria)), "kill"));
    }
}
