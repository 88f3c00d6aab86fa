package games.brennan.dungeontrain.compat.photo.album;

import java.util.List;

/** Stored photo albums. */
final class AlbumStore {

    private AlbumStore() {}

    /** One album and its pages. */
    record Entry(List<Page> pages) {}

    /** One page; {@code hash} names the photo on it, {@code null} while it holds none. */
    record Page(String hash) {}
}
