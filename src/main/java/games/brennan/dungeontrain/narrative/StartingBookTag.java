/*
 * True when a stack's custom data has a starting_book entry, whatever that entry holds.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking the starting book. */
public final class StartingBookTag {
    private StartingBookTag() {}

    public static boolean isStartingBook(ItemStack stack) { return BookTags.has(stack, "starting_book"); }
}
