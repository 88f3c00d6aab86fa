/*
 * Runs the scaling check through player ticks with the cpm mod counted as loaded. Only a non-zero
 * modifier under CPM_MODIFIER_ID that is present on a check tick marks the run as permanently
 * cheated. The player then gets one free-play chat message naming the cause.
 */
package games.brennan.dungeontrain.cheat;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.fml.ModList;

class CpmScalingIntegrityTest {
    @Test
    void nonZeroCpmModifierOnCheckTickMarksRunCheated() throws Exception {
        Boot.boot();
        ModList.get().addLoaded("cpm");
        // Resets the private static installed field through reflection, so its value is worked out
        // again now that cpm counts as loaded.
        Field installed = CpmScalingIntegrity.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, null);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "p");
        AttributeInstance scale = player.getAttribute(Attributes.SCALE);
        ResourceLocation cpm = CpmScalingIntegrity.CPM_MODIFIER_ID;
        // Neither modifier may trip the check: the first has the watched id but amount 0, and the
        // second is non-zero but under another id.
        for (AttributeModifier clean : List.of(new AttributeModifier(cpm, 0.0, AttributeModifier.Operation.ADD_VALUE),
                new AttributeModifier(ResourceLocation.fromNamespaceAndPath("cpm", "other"), 0.5,
                        AttributeModifier.Operation.ADD_VALUE))) {
            scale.addTransientModifier(clean);
            // The tick right after tickCount is set to 39, or later to 79, is the one on which the
            // check runs.
            player.tickCount = 39;
            player.tick();
            scale.removeModifier(clean.id());
        }
        scale.addTransientModifier(new AttributeModifier(cpm, -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // This tick follows no such tickCount setup, so the modifier, though present, has not been
        // acted on yet.
        player.tick();
        assertFalse(RunIntegrity.isCheated(player));
        player.tickCount = 79;
        player.tick();
        assertTrue(RunIntegrity.isPermanentlyCheated(player));
        // A single message also shows that the two harmless passes sent nothing.
        assertEquals(List.of(Component.translatable("chat.dungeontrain.free_play",
                Component.translatable("chat.dungeontrain.free_play.cause.cpm_scaling"))), player.receivedMessages());
    }
}
