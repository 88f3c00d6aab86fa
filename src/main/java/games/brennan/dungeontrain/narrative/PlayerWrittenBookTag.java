package games.brennan.dungeontrain.narrative;

import net.minecraft.world.item.ItemStack;

/** Tag marking a book a player wrote. */
public final class PlayerWrittenBookTag {
    private PlayerWrittenBookTag() {}

    /**
     * True whenever a "player_written" entry exists, whatever it holds.
     */
    public static boolean isPlayerWritten(ItemStack stack) { return BookTags.has(stack, "player_written"); }
}
