/*
 * Gives the player_narrative compound from a copy of the stack's custom data, so changing it
 * leaves the stack untouched; empty when the key is absent.
 */
package games.brennan.dungeontrain.narrative;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Tag marking a player's narrative. */
public final class PlayerNarrativeBookTag {
    private PlayerNarrativeBookTag() {}

    public static Optional<CompoundTag> read(ItemStack stack) { return BookTags.read(stack, "player_narrative"); }
}
