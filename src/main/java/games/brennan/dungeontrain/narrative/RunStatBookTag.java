/*
 * Checks for a run_stat entry in a stack's custom data, and whether that entry's held flag is set.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a run-stats book. */
public final class RunStatBookTag {
    private RunStatBookTag() {}

    public static boolean is(ItemStack stack) { return BookTags.has(stack, "run_stat"); }

    public static boolean isHeld(ItemStack stack) { return BookTags.isHeld(stack, "run_stat"); }
}
