/*
 * Checks the leaderboard entry in a stack's custom data; isHeld is false both when the entry is
 * missing and when its held flag is unset.
 */
package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a leaderboard book. */
public final class LeaderboardBookTag {
    private LeaderboardBookTag() {}

    public static boolean is(ItemStack stack) { return BookTags.has(stack, "leaderboard"); }

    public static boolean isHeld(ItemStack stack) { return BookTags.isHeld(stack, "leaderboard"); }
}
