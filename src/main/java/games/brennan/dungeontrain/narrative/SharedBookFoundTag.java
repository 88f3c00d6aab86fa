/*
 * Checks a stack's custom data for a shared_book_found entry and its held flag; a stack without
 * the entry is never held.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a found shared book. */
public final class SharedBookFoundTag {
    private SharedBookFoundTag() {}

    public static boolean isFound(ItemStack stack) { return BookTags.has(stack, "shared_book_found"); }

    public static boolean isHeld(ItemStack stack) { return BookTags.isHeld(stack, "shared_book_found"); }
}
