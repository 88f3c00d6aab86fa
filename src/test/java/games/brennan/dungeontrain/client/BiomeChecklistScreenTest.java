/*
 * Renders the biome checklist against a six-biome registry in which three biomes are ridden. It
 * checks the text order, the progress count, an unridden entry's colour, and scrolling by wheel,
 * keys and bar click, then a closing click. The client level and the ridden set are swapped in and
 * restored in finally.
 */
package games.brennan.dungeontrain.client;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BiomeChecklistScreenTest {
    /**
     * Renders with the mouse at (0, 0) and returns every text drawn, in draw order.
     */
    private static List<GuiGraphics.Text> draw(Screen screen) {
        GuiGraphics g = new GuiGraphics();
        screen.render(g, 0, 0, 0);
        return g.texts();
    }

    /**
     * The heading sits at y 89 when unscrolled and moves up by the scroll offset, so its y shows
     * the offset.
     */
    private static int headingY(Screen screen) {
        return draw(screen).stream().filter(t -> t.text().startsWith("Rare")).findFirst().orElseThrow().y();
    }

    @Test
    void listsRiddenFirstScrollsAndCloses() {
        Boot.boot();
        Language.inject(Language.loadDefault());
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        for (String id : List.of("minecraft:desert", "minecraft:plains", "minecraft:nether_wastes",
                "biomesoplenty:hot_springs", "biomesoplenty:origin_valley", "biomesoplenty:tropics")) {
            Biome biome = Registry.register(biomes, ResourceLocation.parse(id), new Biome());
            if (id.contains("nether")) biomes.wrapAsHolder(biome).bindTags(List.of(BiomeTags.IS_NETHER));
        }
        Minecraft mc = Minecraft.getInstance();
        Screen before = mc.screen;
        ClientLevel level = mc.level;
        mc.level = new ClientLevel(new RegistryAccess(biomes));
        // "plains" parses with the default minecraft namespace, so it matches minecraft:plains.
        RiddenBiomes.set(Set.of(ResourceLocation.parse("plains"), ResourceLocation.parse("biomesoplenty:tropics"),
                ResourceLocation.parse("biomesoplenty:hot_springs")));
        try {
            Screen parent = new TitleScreen();
            Screen screen = new BiomeChecklistScreen(parent, Component.translatable("gui.dungeontrain.biome_checklist.title"));
            mc.setScreen(screen);
            List<GuiGraphics.Text> texts = draw(screen);
            // 3/5 follows the capped rule: three commons plus at most two rares make 5, and plains
            // plus the two ridden rares make 3. Ridden entries come first in each group, each
            // after a check mark.
            assertEquals(List.of("Biomes Ridden", "3/5", "\u2714", "Plains", "Desert", "Nether Wastes",
                    "Rare biomes (any two)", "\u2714", "Hot Springs", "\u2714", "Tropics", "Origin Valley"),
                    texts.stream().skip(1).map(GuiGraphics.Text::text).toList());
            // Index 12, counting the skipped first text back in, is Origin Valley, the one
            // unridden rare.
            assertEquals(0xFF3A3A3A, texts.get(12).color());

            screen.init(mc, 100, 100); // 1 column, 89 px in 46: scroll 0..43, page 24
            // A large wheel move stops at the maximum offset, 43.
            screen.mouseScrolled(0, 0, 0, -10);
            assertEquals(89 - 43, headingY(screen));
            screen.keyPressed(GLFW.GLFW_KEY_PAGE_UP, 0, 0);
            // Page up moves back one page of 24: 43 - 24 = 19.
            assertEquals(89 - 19, headingY(screen));
            screen.keyPressed(GLFW.GLFW_KEY_UP, 0, 0);
            screen.keyPressed(GLFW.GLFW_KEY_UP, 0, 0);
            assertEquals(89, headingY(screen));
            screen.mouseScrolled(0, 0, 0, -1);
            // From offset 0, one wheel notch moves by 24.
            assertEquals(89 - 24, headingY(screen));
            screen.mouseClicked(87, 89, 0); // on the bar, below the thumb
            assertEquals(89 - 43, headingY(screen));
            screen.mouseClicked(10, 60, 0);
            // A click at (10, 60) closes the checklist and puts the parent back.
            assertSame(parent, mc.screen);
        } finally {
            RiddenBiomes.set(Set.of());
            mc.level = level;
            mc.screen = before;
        }
    }
}
