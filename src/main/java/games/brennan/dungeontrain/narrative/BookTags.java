package games.brennan.dungeontrain.narrative;

import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Reads the book tags: each a compound under its own key in a stack's custom data, some with a held flag. */
final class BookTags {
    private BookTags() {}

    static Optional<CompoundTag> read(ItemStack stack, String key) {
        // A stack with no custom data, or without the key, reads as empty. The tag is taken from a
        // copy, so editing it leaves the stack unchanged.
        return Optional.ofNullable(stack.get(DataComponents.CUSTOM_DATA)).filter(d -> d.contains(key))
                .map(d -> d.copyTag().getCompound(key));
    }

    static boolean has(ItemStack stack, String key) { return read(stack, key).isPresent(); }

    static boolean isHeld(ItemStack stack, String key) {
        // A missing tag or a missing held flag reads as not held.
        return read(stack, key).map(tag -> tag.getBoolean("held")).orElse(false);
    }
}
