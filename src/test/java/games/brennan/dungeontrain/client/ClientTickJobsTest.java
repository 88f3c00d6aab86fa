/*
 * Drives the shared client tick through three hooks. The first is the quick-play singleplayer
 * block and its toast. The second re-attaches entities held at a plot position once their
 * sub-level loads. The third is a key gate that swallows a key mapping. Each test saves the
 * Minecraft fields and static state it changes and restores them in finally, because the client
 * instance is shared across tests.
 */
package games.brennan.dungeontrain.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import games.brennan.dungeontrain.Boot;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class ClientTickJobsTest {
    private final Minecraft mc = Minecraft.getInstance();

    @Test
    void quickPlayBlockAndItsToast() throws Exception {
        Boot.boot();
        boolean production = FMLEnvironment.production;
        Screen screen = mc.screen;
        Overlay overlay = mc.getOverlay();
        var toasts = mc.getToasts().toasts();
        int before = toasts.size();
        try {
            FMLEnvironment.production = true;
            // shouldBlock reads FMLEnvironment.production on every call, as these two asserts flip
            // it within the one loaded class.
            assertTrue(QuickPlaySingleplayerBlock.shouldBlock());
            FMLEnvironment.production = false;
            assertFalse(QuickPlaySingleplayerBlock.shouldBlock());
            // a fresh copy of the class reads FORCE anew
            System.setProperty("dungeontrain.quickPlayBlock", "force");
            // Reads this class's compiled bytes from the resources next to the test class and
            // defines them again in a child loader. The new class runs its static setup afresh and
            // so sees the property just set.
            byte[] b = getClass().getResourceAsStream("QuickPlaySingleplayerBlock.class").readAllBytes();
            assertEquals(true, new ClassLoader(getClass().getClassLoader()) {
                Class<?> define() { return defineClass(null, b, 0, b.length); }
            }.define().getMethod("shouldBlock").invoke(null));

            // The toast is queued here but appears only once a screen with no overlay is up. Ticks
            // with no screen, or with the title screen under an overlay, add nothing.
            QuickPlaySingleplayerBlock.onBlocked("run");
            mc.screen = null;
            mc.tick();
            mc.screen = new TitleScreen();
            mc.setOverlay(new Overlay() {});
            mc.tick();
            assertEquals(before, toasts.size());
            mc.setOverlay(null);
            mc.tick();
            mc.tick();
            // After the overlay is removed, two ticks raise the toast count by exactly one.
            assertEquals(before + 1, toasts.size());
        } finally {
            System.clearProperty("dungeontrain.quickPlayBlock");
            FMLEnvironment.production = production;
            mc.screen = screen;
            mc.setOverlay(overlay);
        }
    }

    @Test
    void heldEntityReattaches() {
        Boot.boot();
        ClientLevel previous = mc.level, level = new ClientLevel(new RegistryAccess());
        SubLevelContainer plots = new SubLevelContainer(1000, 2000);
        SubLevelContainer.attach(level, plots);
        Vec3 plot = new Vec3(1004.5, 64, 4.5);
        try {
            mc.level = level;
            // expired is held one tick before the others, so when the sub-level appears it has
            // missed one tick more than they have.
            LivingEntity expired = held(level, plot);
            mc.tick();
            LivingEntity rider = held(level, plot), gone = held(level, plot);
            for (int i = 0; i < 39; i++) mc.tick(); // 40 missing ticks for expired, 39 for the rest
            gone.discard();
            // The pose shifts by (-1000, 0, 50), so the held plot point (1004.5, 64, 4.5) maps to
            // the world position (4.5, 64, 54.5).
            plots.loaded().add(new SubLevel(new BlockPos(1000, 0, 0), new BlockPos(1015, 99, 15),
                    new SubLevel.Pose(new Vec3(-1000, 0, 50))));
            mc.tick();
            assertEquals(plot, rider.sable$getPlotPosition());
            assertEquals(new Vec3(4.5, 64, 54.5), rider.position());
            // expired, having missed one tick more than rider, is released, and so is the
            // discarded entity; both lose their plot position.
            assertNull(expired.sable$getPlotPosition());
            assertNull(gone.sable$getPlotPosition());
        } finally {
            mc.level = previous;
        }
    }

    private static LivingEntity held(ClientLevel level, Vec3 plot) {
        LivingEntity held = new LivingEntity(EntityType.ZOMBIE, level);
        PlotLerpRecovery.hold(held, plot);
        return held;
    }

    @Test
    void weaponMasterKeyGate() throws Exception {
        Boot.boot();
        KeyMapping[] mappings = mc.options.keyMappings;
        LocalPlayer player = mc.player;
        MultiPlayerGameMode gameMode = mc.gameMode;
        MultiPlayerGameMode mode = new MultiPlayerGameMode();
        mode.setLocalMode(GameType.CREATIVE);
        KeyMapping key = new KeyMapping(WeaponMasterCreativeKeyGate.KEY_NAME, 0x7F01, "misc");
        try {
            mc.options.keyMappings = new KeyMapping[] {key};
            mc.player = new LocalPlayer(null, null, "p");
            mc.gameMode = mode;
            // The gate keeps static state, so it is reset before each scenario to read the mod
            // list and the mapping again.
            resetGate();
            KeyMapping.click(0x7F01);
            mc.tick();
            assertTrue(key.isDown()); // the mod is not installed
            ModList.get().addLoaded(WeaponMasterCreativeKeyGate.MOD_ID);
            resetGate();
            mode.setLocalMode(GameType.SURVIVAL);
            mc.tick();
            // With the mod installed but in survival, the key still goes down, so the gate acts
            // only in creative.
            assertTrue(key.isDown());
            mode.setLocalMode(GameType.CREATIVE);
            NeoForge.EVENT_BUS.post(new InputEvent.Key(0x7F01, 0, 1, 0));
            // In creative with the mod installed, neither the posted key event nor the later
            // clicks and tick leave the key down or with a queued click.
            assertFalse(key.isDown() || key.consumeClick());
            KeyMapping.click(0x7F01);
            KeyMapping.click(0x7F01);
            mc.tick();
            assertFalse(key.isDown() || key.consumeClick());
        } finally {
            mc.options.keyMappings = mappings;
            mc.player = player;
            mc.gameMode = gameMode;
            resetGate();
        }
    }

    /**
     * Clears the gate's three static fields through reflection: installed and key go back to null,
     * and lookupFailed goes back to false.
     */
    private static void resetGate() throws ReflectiveOperationException {
        for (String name : new String[] {"installed", "key", "lookupFailed"}) {
            var field = WeaponMasterCreativeKeyGate.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("lookupFailed") ? false : null);
        }
    }
}
