package games.brennan.dungeontrain.compat.photo.album;

/** Which set of albums a run's photographs go to. */
enum AlbumKind {
    /** A clean run's albums. */
    LIVE,
    /** A cheated, Free Play run's albums. */
    FREE_PLAY
}
