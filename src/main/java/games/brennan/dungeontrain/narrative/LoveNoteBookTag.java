/*
 * True when a stack's custom data carries a love_note entry, whatever that entry holds.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a love note. */
public final class LoveNoteBookTag {
    private LoveNoteBookTag() {}

    public static boolean isLoveNote(ItemStack stack) { return BookTags.has(stack, "love_note"); }
}
