package games.brennan.dungeontrain;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

class DungeonTrainTest {
    @Test
    void bootRegistersTheTriggerAndTheKey() {
        Boot.boot();
        assertTrue(BuiltInRegistries.TRIGGER_TYPES.get(ResourceLocation.parse("dungeontrain:random_book_variant_seen"))
                == DungeonTrain.RANDOM_BOOK_VARIANT_SEEN.get());
        assertTrue(BuiltInRegistries.ITEM.get(ResourceLocation.parse("dungeontrain:dungeon_trial_key"))
                == DungeonTrain.DUNGEON_TRIAL_KEY.get());
    }
}
