/*
 * Reads the random_book compound from a copy of a stack's custom data, and its held flag, which is
 * false when the entry is missing.
 */
package games.brennan.dungeontrain.narrative;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Tag marking a random book. */
public final class RandomBookTag {
    private RandomBookTag() {}

    public static Optional<CompoundTag> read(ItemStack stack) { return BookTags.read(stack, "random_book"); }

    public static boolean isHeld(ItemStack stack) { return BookTags.isHeld(stack, "random_book"); }
}
