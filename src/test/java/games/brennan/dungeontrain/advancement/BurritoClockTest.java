/*
 * Exercises the burrito clock's per-player file against the booted mod: play ticks are written
 * when the server stops, a completion records the ticks since reset along with the difficulty key,
 * creative play earns nothing, and files at older paths are still read and deleted.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.client.VersionInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

class BurritoClockTest {
    @Test
    void clockPersistsRestartsAndRecordsCleanFinishes() throws Exception {
        Boot.boot();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "p");
        UUID uuid = player.getUUID();
        BurritoClock.addPlayTicks(uuid, 100);
        // Stopping the server must write the 100 ticks to the preferred file.
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        assertTrue(Files.readString(BurritoClock.located(uuid).preferred()).contains("\"playTicks\":100"));

        server.setDifficulty(Difficulty.HARD, true);
        // Because of the reset, the completion counts only the 30 ticks added after it, not the
        // earlier 100.
        BurritoClock.reset(player);
        BurritoClock.addPlayTicks(uuid, 30);
        BurritoClock.Completion done = BurritoClock.recordEarn(player);
        // earnedAt is copied from the result, since its value is not known in advance; "hard" is
        // the key of the difficulty set above.
        assertEquals(new BurritoClock.Completion(30, done.earnedAt(), 2, "hard", VersionInfo.VERSION), done);

        player.setGameMode(GameType.CREATIVE);
        // A player in creative mode gets no completion, and the null result adds none to the
        // record.
        assertNull(BurritoClock.recordEarn(player));
        // Evicting drops the cached state, so the count below must come from what was stored:
        // exactly the one hard-mode finish.
        BurritoClock.evict(uuid);
        assertEquals(1, BurritoClock.completions(uuid, "hard").size());
    }

    @Test
    void legacyCopyDeletionAndUnparseableFile() throws Exception {
        Boot.boot();
        UUID uuid = UUID.randomUUID();
        // A file at the older stats path still supplies the play ticks when there is no newer
        // file.
        Path legacy = FMLPaths.GAMEDIR.get().resolve("dungeontrain-stats/" + uuid + "-burrito.json");
        Files.createDirectories(legacy.getParent());
        Files.writeString(legacy, "{\"playTicks\":500}");
        assertEquals(500, BurritoClock.playTicks(uuid));
        BurritoClock.addPlayTicks(uuid, 1);
        // After flushing, the data must exist at the preferred path.
        BurritoClock.flush(uuid);
        Path preferred = BurritoClock.located(uuid).preferred();
        assertTrue(Files.exists(preferred));
        // Deleting removes both the preferred file and the older one and returns true; a second
        // delete finds nothing and returns false.
        assertTrue(BurritoClock.deleteFor(uuid));
        assertFalse(Files.exists(preferred) || Files.exists(legacy));
        assertFalse(BurritoClock.deleteFor(uuid));

        Files.writeString(preferred, "{not json");
        // With the preferred file unparseable, the count comes from the trainTicks value in the
        // sibling uuid.json.
        Files.writeString(preferred.resolveSibling(uuid + ".json"), "{\"trainTicks\":7}");
        assertEquals(7, BurritoClock.playTicks(uuid));
    }
}
