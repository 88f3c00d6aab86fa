/*
 * Fires the book-variant trigger for one player and checks the test advancement's JSON-defined
 * criterion. The criterion completes only when both the variant string and the number match it
 * exactly.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.DungeonTrain;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

class RandomBookVariantSeenTriggerTest {
    @Test
    void criterionFromJsonIsGrantedOnlyForItsExactVariant() {
        Boot.boot();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "r");
        AdvancementProgress progress = player.getAdvancements().getOrStartProgress(
                server.getAdvancements().get(ResourceLocation.parse("dungeontrain:test/book_variant_seen")));
        RandomBookVariantSeenTrigger trigger = DungeonTrain.RANDOM_BOOK_VARIANT_SEEN.get();
        trigger.trigger(player, "the_signal", 1);
        // "the_signalman" begins with "the_signal", so the criterion staying undone here shows the
        // variant is matched as a whole string, not as a prefix. The first call shows that the
        // right variant with the number 1 is not enough either.
        trigger.trigger(player, "the_signalman", 2);
        assertFalse(progress.isDone());
        trigger.trigger(player, "the_signal", 2);
        assertTrue(progress.isDone());
    }
}
