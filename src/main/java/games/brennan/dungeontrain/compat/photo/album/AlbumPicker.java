package games.brennan.dungeontrain.compat.photo.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Album-selection policy for photographs: half of the chance goes to the
 * unfinished album, the other half is split evenly across the full ones.
 */
final class AlbumPicker {
    /** Combined chance that a photograph lands on the unfinished album. */
    static final double UNFINISHED_SHARE = 0.5;

    private AlbumPicker() {}

    /** An album is full once at least 16 of its pages hold a photo. */
    static boolean isFull(AlbumStore.Entry entry) {
        return entry.pages().stream().filter(p -> p.hash() != null).count()
                >= 16L;
    }

    /**
     * The lowest-indexed album that isn't full within the limit; when all are
     * full, the next index, clamped to the last index the limit allows.
     */
    static int unfinished(List<Boolean> full, int limit) {
        // A limit of zero or below is treated as one, so index 0 is always available.
        int cap = Math.max(limit, 1);
        for (int i = 0; i < Math.min(full.size(), cap); i++) {
            if (!full.get(i)) return i;
        }
        // When every album within the cap is full, this is the next index, clamped so it never
        // exceeds cap minus one. Example: three full albums with limit 3 gives 2, not 3.
        return Math.min(full.size(), cap - 1);
    }

    /**
     * Resolves a roll in [0,1) to the album a photograph lands on: the
     * unfinished album takes {@link #UNFINISHED_SHARE} of the mass, full
     * albums split the remainder evenly. With no other full album, the
     * unfinished one is always chosen.
     */
    static int found(List<Boolean> full, int limit, double roll) {
        List<Integer> fullOnes = new ArrayList<>();
        for (int i = 0; i < Math.min(full.size(), Math.max(limit, 1)); i++) {
            if (full.get(i)) fullOnes.add(i);
        }
        int unfinished = unfinished(full, limit);
        // The clamped unfinished index can itself be a full album, so it is dropped here to keep
        // it from getting both shares.
        fullOnes.remove(Integer.valueOf(unfinished));
        if (fullOnes.isEmpty() || roll < UNFINISHED_SHARE) return unfinished;
        // Rescales the upper half of the roll to [0,1); a roll of 0.75 with two full albums gives
        // 0.5, which picks the second.
        double within = (roll - UNFINISHED_SHARE) / (1.0 - UNFINISHED_SHARE);
        // The min guards against an index one past the end when the roll is at or near 1.0.
        return fullOnes.get(Math.min((int) (within * fullOnes.size()), fullOnes.size() - 1));
    }
}
