/*
 * True when a stack's custom data has a death_note entry; the entry's contents and held flag go
 * unread.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a death note. */
public final class DeathNoteBookTag {
    private DeathNoteBookTag() {}

    public static boolean isDeathNote(ItemStack stack) { return BookTags.has(stack, "death_note"); }
}
