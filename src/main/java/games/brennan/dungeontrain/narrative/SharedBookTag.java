/*
 * True when a stack's custom data has a shared_book key; a shared_book_found entry does not count.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a shared book. */
public final class SharedBookTag {
    private SharedBookTag() {}

    public static boolean isSharedBook(ItemStack stack) { return BookTags.has(stack, "shared_book"); }
}
