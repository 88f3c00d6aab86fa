/*
 * Gives the narrative compound from a copy of a stack's custom data, so edits leave the stack
 * unchanged; empty when absent.
 */
package games.brennan.dungeontrain.narrative;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Tag marking a narrative book. */
public final class NarrativeBookTag {
    private NarrativeBookTag() {}

    public static Optional<CompoundTag> read(ItemStack stack) { return BookTags.read(stack, "narrative"); }
}
