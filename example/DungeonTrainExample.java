/*
 * Runs the mod end to end without a real game: it loads the mod, plays two players on a server,
 * then drives a client key, the biome checklist and the title screen, printing each outcome. On
 * the server, Alice's reported screen time feeds her clock and her run is recorded and saved when
 * she leaves, while Bob gets a scaling modifier and is checked after 40 ticks. On the client, the
 * steps share one Minecraft instance whose level, player and game mode must be set before the key
 * and screens are used.
 */
import games.brennan.dungeontrain.DungeonTrain;
import games.brennan.dungeontrain.advancement.BurritoClock;
import games.brennan.dungeontrain.cheat.CpmScalingIntegrity;
import games.brennan.dungeontrain.cheat.RunIntegrity;
import games.brennan.dungeontrain.client.BiomeChecklistScreen;
import games.brennan.dungeontrain.client.RiddenBiomes;
import games.brennan.dungeontrain.net.BurritoScreenTimePacket;

import java.nio.file.Files;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.lwjgl.glfw.GLFW;

/** The game's part: boots the mod on the stand-ins, delivers ticks, payloads, a key and screens, and prints what came back. */
public final class DungeonTrainExample {
    public static void main(String[] args) throws Exception {
        // All loader paths resolve under a fresh temporary directory, so the config and per-player
        // files written below start empty on every run.
        FMLPaths.loadAbsolutePaths(Files.createTempDirectory("dungeontrain-example"));
        // Marking these mod ids as loaded makes the mod's checks for them see them as present.
        ModList.get().addLoaded(CpmScalingIntegrity.MOD_ID);
        ModList.get().addLoaded("weaponmaster_ydm");
        ModLoader.load(DungeonTrain.class, Dist.CLIENT);

        // Server: two players; the client reports screen time, the server ticks.
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, new RegistryAccess());
        ServerPlayer alice = new ServerPlayer(server, level, UUID.randomUUID(), "Alice");
        ServerPlayer bob = new ServerPlayer(server, level, UUID.randomUUID(), "Bob");
        server.getPlayerList().placeNewPlayer(alice);
        server.getPlayerList().placeNewPlayer(bob);
        // Delivers the payload as if Alice's client had sent it, going through the play-to-server
        // handler the mod registered.
        NetworkRegistry.receiveFromClient(alice, new BurritoScreenTimePacket(61_000));
        System.out.println("Alice reports 61000 ms of screen time -> clock " + BurritoClock.playTicks(alice.getUUID()) + " ticks");
        // ADD_MULTIPLIED_BASE adds 0.5 times the base value, so a base scale of 1 becomes 1.5.
        bob.getAttribute(Attributes.SCALE).addTransientModifier(new AttributeModifier(
                CpmScalingIntegrity.CPM_MODIFIER_ID, 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // Each tick is told it still has time, so all 40 run in full.
        for (int i = 0; i < 40; i++) server.tickServer(() -> true);
        // get(0) throws unless Bob has received at least one message by now.
        System.out.println("Bob scaled by CPM, 40 ticks later -> cheated " + RunIntegrity.isPermanentlyCheated(bob)
                + ", told: " + bob.receivedMessages().get(0).getString());
        NetworkRegistry.receiveFromClient(bob, new BurritoScreenTimePacket(61_000));
        System.out.println("Bob reports 61000 ms -> clock " + BurritoClock.playTicks(bob.getUUID()) + " ticks (cheated runs add nothing)");
        BurritoClock.Completion done = BurritoClock.recordEarn(alice);
        System.out.println("Alice finishes -> " + done.ticks() + " ticks, attempt " + done.attempt() + ", " + done.difficulty()
                + ", version " + done.modVersion() + "; Bob finishes -> " + BurritoClock.recordEarn(bob));
        // The saved clock file is read right after this, so it must exist once the player has been
        // removed.
        server.getPlayerList().remove(alice);
        System.out.println("Alice leaves -> saved clock " + Files.readString(BurritoClock.file(alice.getUUID())));

        // Client: Weapon Master's key pressed in Creative, the biome checklist, then the title screen.
        Minecraft mc = Minecraft.getInstance();
        // Registry.register is applied to each id, and "plains" and "desert" parse into the
        // minecraft namespace.
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        for (String id : new String[] {"plains", "desert", "biomesoplenty:tropics"}) {
            Registry.register(biomes, ResourceLocation.parse(id), new Biome());
        }
        // The checklist can list only the biomes in this level's registry access.
        mc.level = new ClientLevel(new RegistryAccess(biomes));
        // The client player has Alice's UUID, so client and server refer to the same player.
        mc.player = new LocalPlayer(mc.level, alice.getUUID(), "Alice");
        mc.gameMode = new MultiPlayerGameMode();
        mc.gameMode.setLocalMode(GameType.CREATIVE);
        KeyMapping settings = new KeyMapping("key.weaponmaster_ydm.opengui", GLFW.GLFW_KEY_O, "key.categories.misc");
        mc.options.keyMappings = new KeyMapping[] {settings};
        KeyMapping.click(GLFW.GLFW_KEY_O);
        // The click comes first, so the posted event finds the key already pressed.
        NeoForge.EVENT_BUS.post(new InputEvent.Key(GLFW.GLFW_KEY_O, 0, GLFW.GLFW_PRESS, 0));
        // isDown is read before consumeClick because the string is built left to right, and
        // consumeClick uses up one pending click.
        System.out.println("Weapon Master key event in Creative -> down " + settings.isDown() + ", click left " + settings.consumeClick());
        KeyMapping.click(GLFW.GLFW_KEY_O);
        mc.tick();
        System.out.println("Weapon Master key held, client tick -> down " + settings.isDown() + ", click left " + settings.consumeClick());

        // Only plains counts as ridden, so the other two biomes are the ones still unridden.
        RiddenBiomes.set(Set.of(ResourceLocation.parse("plains")));
        Screen title = new TitleScreen();
        show(mc, new BiomeChecklistScreen(title, Component.translatable("gui.dungeontrain.biome_checklist.title")));
        // Alice once gave a recommending score; Mod of the Year asks over the title screen in its nomination window.
        Files.writeString(Files.createDirectories(FMLPaths.CONFIGDIR.get()).resolve("dungeontrain-client.properties"), "nps_last_score=9\n");
        // The date is printed because whether the popup asks depends on today's date.
        System.out.print("Title screen on " + java.time.LocalDate.now() + " -> ");
        show(mc, title);
        System.exit(0);
    }

    private static void show(Minecraft mc, Screen screen) {
        mc.setScreen(screen);
        GuiGraphics graphics = new GuiGraphics();
        // mc.screen is rendered rather than the argument, because setScreen may have swapped it
        // for another screen, such as the Mod of the Year popup over the title.
        mc.screen.render(graphics, 0, 0, 0);
        System.out.println(mc.screen.getClass().getSimpleName() + " draws: "
                + String.join(" | ", graphics.texts().stream().map(GuiGraphics.Text::text).toList()));
    }
}
