package games.brennan.dungeontrain.portal;

import java.util.Set;

import net.minecraft.core.BlockPos;

/** The world cells of a portal room kept clear for the corridor running through it. */
public record PortalCorridorMask(Set<BlockPos> cells) {

    /** Whether the corridor keeps {@code pos} clear. */
    public boolean covers(BlockPos pos) {
        // This is an exact match against world positions, so a room-local position never matches.
        return cells.contains(pos);
    }
}
