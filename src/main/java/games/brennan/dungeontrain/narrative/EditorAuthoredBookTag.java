/*
 * Checks the editor_authored entry in a stack's custom data: whether it is there, and whether its
 * held flag is set.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking an editor-written book. */
public final class EditorAuthoredBookTag {
    private EditorAuthoredBookTag() {}

    public static boolean isAuthored(ItemStack stack) { return BookTags.has(stack, "editor_authored"); }

    public static boolean isHeld(ItemStack stack) { return BookTags.isHeld(stack, "editor_authored"); }
}
