package games.brennan.dungeontrain.compat.photo.album;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Server-only record of which players are allowed more than one album.
 */
final class AlbumDonors {
    private static final Map<UUID, Integer> limits = new ConcurrentHashMap<>();

    private AlbumDonors() {}

    static void record(UUID player, int albumLimit) {
        // Only limits above one are stored; a limit of one or less removes the entry, so absent
        // players fall back to the default of one.
        if (albumLimit > 1) {
            limits.put(player, albumLimit);
        } else {
            limits.remove(player);
        }
    }

    /** Effective album limit for the player's current kind; any kind other
     * than live is always limited to one. */
    static int limit(ServerPlayer player) {
        // Stored limits apply only while the player's kind is live; any other kind gets one album
        // regardless of what was recorded.
        if (PlayerAlbums.kindFor(player) != AlbumKind.LIVE) return 1;
        return limits.getOrDefault(player.getUUID(), 1);
    }

    static void clear() {
        limits.clear();
    }
}
