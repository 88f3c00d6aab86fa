package games.brennan.dungeontrain.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers for flower pots: which plants a pot can hold and the potted block
 * state for each, read from the empty pot's registry of contents.
 */
public final class FlowerPots {

    private static final ResourceLocation AIR_ID = ResourceLocation.withDefaultNamespace("air");

    private FlowerPots() {}

    public static boolean isPot(@Nullable BlockState state) {
        return state != null && state.getBlock() instanceof FlowerPotBlock;
    }

    /**
     * Every plant a pot can hold, sorted by id. Derived from the game rather than
     * listed by hand.
     */
    public static List<ResourceLocation> allPlants() {
        List<ResourceLocation> out = new ArrayList<>();
        for (ResourceLocation id : plantMap().keySet()) {
            // Air and entries whose potted block is the empty pot are keys in the map but not
            // plants, so both are skipped.
            if (!id.equals(AIR_ID) && pottedFor(id) != null) out.add(id);
        }
        // Sorting by namespace then path gives a stable order; the map's own iteration order is
        // not relied on.
        out.sort(ResourceLocation::compareNamespaced);
        return out;
    }

    /**
     * The potted state for a plant by id, or null when it can't be potted.
     */
    @Nullable
    public static BlockState pottedFor(@Nullable ResourceLocation plantId) {
        if (plantId == null || plantId.equals(AIR_ID)) return null;
        Supplier<? extends Block> potted = plantMap().get(plantId);
        if (potted == null) return null;
        Block block = potted.get();
        // The empty pot itself is not a plant
        return block == null || block == Blocks.FLOWER_POT ? null : block.defaultBlockState();
    }

    /**
     * The plant a held block item pots, keyed by its block id, or null when it
     * can't be potted.
     */
    @Nullable
    public static ResourceLocation plantOf(ItemStack stack) {
        if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(blockItem.getBlock());
            // Only blocks that map to a real potted block count; every other block item yields
            // null.
            return pottedFor(id) == null ? null : id;
        }
        return null;
    }

    private static Map<ResourceLocation, Supplier<? extends Block>> plantMap() {
        // The empty pot holds the mapping from plant id to potted block
        return ((FlowerPotBlock) Blocks.FLOWER_POT).getFullPotsView();
    }
}
