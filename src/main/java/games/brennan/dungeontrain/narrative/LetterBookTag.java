/*
 * True when a stack's custom data carries a letter entry, whatever that entry holds.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a letter. */
public final class LetterBookTag {
    private LetterBookTag() {}

    public static boolean isLetter(ItemStack stack) { return BookTags.has(stack, "letter"); }
}
