package games.brennan.dungeontrain.portal;

import games.brennan.dungeontrain.editor.VariantState;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * The per-plane palette of a portal room: the picks its floor and roof cells roll among
 * (an entry listed twice is twice as likely) and how many blocks tall the floor band is.
 */
public record PortalRoomCopiesVariant(List<VariantState> floor, List<VariantState> roof, int floorHeight) {

    /** The two planes a portal room fills. */
    public enum Plane { FLOOR, ROOF }

    public PortalRoomCopiesVariant {
        // Copies are unmodifiable and reject null lists or null entries, so later edits to the
        // caller's lists don't change the palette.
        floor = List.copyOf(floor);
        roof = List.copyOf(roof);
    }

    /** Whether neither plane has anything to place. */
    public boolean isEmpty() {
        return floor.isEmpty() && roof.isEmpty();
    }

    /** Whether any pick of {@code plane} is a liquid. */
    public boolean hasLiquid(Plane plane) {
        return picks(plane).stream().anyMatch(p -> !p.state().getFluidState().isEmpty());
    }

    /**
     * The pick for the cell at {@code local} (relative to the room origin) of {@code plane}:
     * the {@code hash(plane, local, worldSeed, variantIndex)}-th entry, the same for the same
     * inputs; {@code null} when the plane has no picks, which leaves the cell as it is.
     */
    @Nullable
    public VariantState resolve(Plane plane, BlockPos local, long worldSeed, int variantIndex) {
        List<VariantState> picks = picks(plane);
        // An empty plane places nothing rather than failing.
        if (picks.isEmpty()) return null;
        // Each input goes into a different part of the long. Y is shifted into the high bits, and
        // plane ordinal + 1 keeps FLOOR from adding zero.
        long h = worldSeed
            ^ (variantIndex * -7046029254386353131L)
            ^ (local.getX() * 3129871L) ^ (local.getZ() * 116129781L) ^ ((long) local.getY() << 40)
            ^ ((plane.ordinal() + 1) * 0x2545f4914f6cdd1dL);
        // These mixing rounds spread every input bit, so neighbouring cells don't land on
        // neighbouring entries.
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        // floorMod keeps the index in range for negative hashes: h -7 over 3 picks gives index 2.
        return picks.get((int) Math.floorMod(h, (long) picks.size()));
    }

    private List<VariantState> picks(Plane plane) {
        return plane == Plane.FLOOR ? floor : roof;
    }
}
