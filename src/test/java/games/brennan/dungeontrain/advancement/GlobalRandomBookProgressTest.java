/*
 * Tests the per-player ledger of seen random-book variants: an add reports whether its entry is
 * new, entries already on disk are merged in on the next write, and a file that can't be read is
 * renamed aside while the ledger is written afresh.
 */
package games.brennan.dungeontrain.advancement;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.Util;

class GlobalRandomBookProgressTest {
    @Test
    void ledgerGrowsMergesWithDiskAndKeepsUnreadableFileAside() throws Exception {
        Boot.boot();
        UUID uuid = UUID.randomUUID();
        Path file = GlobalRandomBookProgress.file(uuid);
        // Adding a:1 twice returns true the first time and false the second.
        assertTrue(GlobalRandomBookProgress.add(uuid, "a", 1));
        assertFalse(GlobalRandomBookProgress.add(uuid, "a", 1));
        assertTrue(GlobalRandomBookProgress.hasSeen(uuid, "a", 1));
        Util.ioPool().submit(() -> {}).get();
        // Places b:[2] on disk behind the cache; after the next add and an evict, the reload must
        // hold both a entries and b.
        Files.writeString(file, "{\"seen\":{\"b\":[2]}}");
        GlobalRandomBookProgress.add(uuid, "a", 3);
        Util.ioPool().submit(() -> {}).get();
        GlobalRandomBookProgress.evict(uuid);
        assertEquals(Map.of("a", Set.of(1, 3), "b", Set.of(2)), GlobalRandomBookProgress.seen(uuid));

        // The garbage must be kept in a file named uuid-random-books.json.unreadable-… beside the
        // ledger file, and the rewritten file must hold all three keys.
        Files.writeString(file, "garbage");
        GlobalRandomBookProgress.add(uuid, "c", 0);
        Util.ioPool().submit(() -> {}).get();
        try (var files = Files.list(file.getParent())) {
            Path aside = files.filter(p -> p.getFileName().toString().startsWith(uuid + "-random-books.json.unreadable-"))
                    .findFirst().orElseThrow();
            assertEquals("garbage", Files.readString(aside));
        }
        assertEquals(Set.of("a", "b", "c"), GlobalRandomBookProgress.read(file).keySet());
        GlobalRandomBookProgress.evict(uuid);
    }
}
