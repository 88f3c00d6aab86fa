/*
 * Checks the album donor limit against the game mode, and the album picker's fullness test and
 * index choices on edge inputs.
 */
package games.brennan.dungeontrain.compat.photo.album;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

class AlbumsTest {
    @Test
    void donorLimitAppliesOnlyToLiveRuns() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, new ServerLevel(server, new RegistryAccess()), UUID.randomUUID(), "p");
        AlbumDonors.record(player.getUUID(), 3);
        // In survival the recorded amount of 3 is the limit.
        assertEquals(3, AlbumDonors.limit(player));
        player.setGameMode(GameType.CREATIVE);
        // In creative the limit is 1, despite the recorded 3.
        assertEquals(1, AlbumDonors.limit(player));
        player.setGameMode(GameType.SURVIVAL);
        AlbumDonors.record(player.getUUID(), 1);
        // The later record of 1 replaces the earlier 3.
        assertEquals(1, AlbumDonors.limit(player));
    }

    @Test
    void pickerChoicesAtTheirEdges() {
        List<AlbumStore.Page> pages = new ArrayList<>(Collections.nCopies(15, new AlbumStore.Page("h")));
        pages.add(new AlbumStore.Page(null));
        // Fifteen written pages and one null page do not make the album full; one more written
        // page does.
        assertFalse(AlbumPicker.isFull(new AlbumStore.Entry(pages)));
        pages.add(new AlbumStore.Page("h"));
        assertTrue(AlbumPicker.isFull(new AlbumStore.Entry(pages)));

        // Each case gives the first false index or, when all are true, the last index below the
        // count, and 0 for an empty list.
        assertEquals(0, AlbumPicker.unfinished(List.of(), 0));
        assertEquals(1, AlbumPicker.unfinished(List.of(true, false), 2));
        assertEquals(2, AlbumPicker.unfinished(List.of(true, true, true), 3));
        assertEquals(1, AlbumPicker.unfinished(List.of(true, true, true), 2));

        // For two entries, the fraction 0.499 picks index 1 and 0.5 picks index 0.
        assertEquals(1, AlbumPicker.found(List.of(true, false), 2, 0.499));
        assertEquals(0, AlbumPicker.found(List.of(true, false), 2, 0.5));
        // A single false entry gives 0.
        assertEquals(0, AlbumPicker.found(List.of(false), 1, 0.99));
        assertEquals(1, AlbumPicker.found(List.of(true, true, true), 3, 0.999));
        assertEquals(2, AlbumPicker.found(List.of(true, true, true), 3, 0.2));
    }
}
