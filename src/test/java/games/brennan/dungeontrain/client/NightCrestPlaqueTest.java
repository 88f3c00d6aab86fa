/*
 * Checks which advancements the booted server loads get the night crest plaque, and which
 * translated heading each one shows.
 */
package games.brennan.dungeontrain.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.advancement.CompletionistAdvancement;
import games.brennan.dungeontrain.advancement.StartAgainAdvancement;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;

class NightCrestPlaqueTest {
    /**
     * Builds the expected heading: the plaque translation key with the given suffix, styled gold.
     */
    private static Component heading(String key) {
        return Component.translatable("dungeontrain.plaque." + key).withStyle(ChatFormatting.GOLD);
    }

    @Test
    void crestForGatewaysWithTheirHeadings() {
        Boot.boot();
        ServerAdvancementManager data = new MinecraftServer().getAdvancements();
        AdvancementHolder gateway = data.get(ResourceLocation.parse("dungeontrain:dungeon_train/tab_complete"));
        assertTrue(NightCrestPlaque.isFor(gateway));
        // The tab's root gets no crest, so the crest does not go to every advancement in the tab.
        assertFalse(NightCrestPlaque.isFor(data.get(ResourceLocation.parse("dungeontrain:dungeon_train/root"))));
        // The gateway's heading key ends with the last segment of its own id path.
        assertEquals(heading("tab_complete"), NightCrestPlaque.heading(gateway));
        for (ResourceLocation id : List.of(CompletionistAdvancement.ID, StartAgainAdvancement.ID)) {
            assertTrue(NightCrestPlaque.isFor(data.get(id)));
            // The completionist and start-again advancements share the everything_complete
            // heading.
            assertEquals(heading("everything_complete"), NightCrestPlaque.heading(data.get(id)));
        }
    }
}
