// Stand-in for Minecraft 1.21.1's Minecraft client: its screen, level, player, toasts and sounds; setScreen fires NeoForge's ScreenEvent.Opening, tick fires NeoForge's client tick events.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    private final Window window;
    private final ToastComponent toasts = new ToastComponent();
    private final SoundManager soundManager = new SoundManager();
    private Overlay overlay;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    /**
     * This stub builds a client with a 480 by 270 window on the first call, while Minecraft's
     * getInstance only returns the instance that its startup created.
     */
    public static Minecraft getInstance() {
        if (instance == null) new Minecraft(new Window(480, 270));
        return instance;
    }

    /** Shows {@code next}; with no screen and no level the title screen shows, as in the game. */
    public void setScreen(Screen next) {
        if (next == null && level == null) next = new TitleScreen();
        // Unlike the game, this stub ignores cancellation of the Opening event and never shows a
        // death screen, and the old screen is not told that it is being removed.
        if (next != null) next = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(screen, next)).getNewScreen();
        screen = next;
        if (next != null) next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public Overlay getOverlay() { return overlay; }

    public void setOverlay(Overlay overlay) { this.overlay = overlay; }

    public ToastComponent getToasts() { return toasts; }

    public SoundManager getSoundManager() { return soundManager; }

    /**
     * Only the two NeoForge tick events fire here, and none of the game's own client tick work
     * runs between them.
     */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
