/*
 * Checks isBurnable on written books whose custom data holds one compound under a chosen key, with
 * or without a held flag.
 */
package games.brennan.dungeontrain.narrative;

import static games.brennan.dungeontrain.narrative.BurnableBookTag.isBurnable;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class BurnableBookTagTest {

    /** A written book whose custom data holds a tag under {@code key}, with the held flag if asked. */
    private static ItemStack book(String key, boolean held) {
        CompoundTag tag = new CompoundTag();
        if (held) tag.putBoolean("held", true);
        CompoundTag data = new CompoundTag();
        data.put(key, tag);
        ItemStack stack = new ItemStack(Items.WRITTEN_BOOK);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return stack;
    }

    @Test
    void heldRandomBookBurns() {
        assertTrue(isBurnable(book("random_book", true)));
    }

    @Test
    void onlyKnownTagsPassingTheirHeldCheckBurn() {
        // An emptied stack must not burn, even though a letter tag alone passes, as the later
        // letter check shows.
        ItemStack empty = book("letter", false);
        empty.setCount(0);
        assertFalse(isBurnable(empty));
        // A book with no custom data does not burn, and neither does one under an unrecognised key
        // such as title, even when held.
        assertFalse(isBurnable(new ItemStack(Items.WRITTEN_BOOK)));
        assertFalse(isBurnable(book("title", true)));
        assertTrue(isBurnable(book("letter", false)));
        // letter and narrative burn without the held flag, but leaderboard burns only with it.
        assertFalse(isBurnable(book("leaderboard", false)));
        assertTrue(isBurnable(book("leaderboard", true)));
        assertTrue(isBurnable(book("narrative", false)));
    }
}
