package games.brennan.dungeontrain.compat.photo.album;

import games.brennan.dungeontrain.cheat.RunIntegrity;

import net.minecraft.server.level.ServerPlayer;

/** A player's albums, split by the kind of run they are playing. */
final class PlayerAlbums {

    private PlayerAlbums() {}

    /** {@link AlbumKind#LIVE} for a clean run, {@link AlbumKind#FREE_PLAY} for a cheated one. */
    static AlbumKind kindFor(ServerPlayer player) {
        // Uses isCheated, so photos from a clean run taken in Creative or Spectator go to Free
        // Play albums.
        return RunIntegrity.isCheated(player) ? AlbumKind.FREE_PLAY : AlbumKind.LIVE;
    }
}
