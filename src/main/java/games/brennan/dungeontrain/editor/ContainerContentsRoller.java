package games.brennan.dungeontrain.editor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Rolls a {@link ContainerContentsPool} into item stacks, repeatably for the same inputs. */
public final class ContainerContentsRoller {

    /** Odd multiplier folding each input into the seed. */
    private static final long MIX = 0x9E3779B97F4A7C15L;

    private ContainerContentsRoller() {}

    /**
     * The stacks {@code pool} rolls for a container of {@code slots} slots: a fill count between the
     * pool's fillMin and fillMax (at most {@code slots}), each a weighted pick of one item. Air and
     * unknown items roll nothing. The same pool, position, seed, carriage and difficulty give the same stacks.
     */
    public static List<ItemStack> rollStacks(ContainerContentsPool pool, int slots, BlockPos localPos, long seed,
                                             int carriageIndex, int diffIndex, HolderLookup.Provider registries) {
        // mixed = ((((seed·M + x)·M + y)·M + z)·M + carriage)·M + diff, wrapping on overflow.
        // Reordering the inputs changes every roll.
        long mixed = seed;
        for (long v : new long[]{localPos.getX(), localPos.getY(), localPos.getZ(), carriageIndex, diffIndex}) {
            mixed = mixed * MIX + v;
        }
        RandomSource random = RandomSource.create(mixed);
        List<ItemStack> stacks = new ArrayList<>();
        int total = pool.totalWeight();
        // Returns before any draw, so an empty or weightless pool rolls nothing.
        if (total <= 0) return stacks;
        // fillMin 2, fillMax 5 gives 2 + nextInt(4), so 2 to 5, capped at slots. If fillMax is
        // below fillMin, exactly fillMin is filled.
        int fills = Math.min(slots, pool.fillMin() + random.nextInt(Math.max(0, pool.fillMax() - pool.fillMin()) + 1));
        for (int i = 0; i < fills; i++) {
            // With weights 3 and 1, picks 0 to 2 take the first entry and 3 takes the second.
            // Zero-weight entries are never picked.
            int pick = random.nextInt(total);
            for (ContainerContentsEntry e : pool.entries()) {
                pick -= e.weight();
                if (pick < 0) {
                    // Air or an unknown id uses up a fill without adding a stack, so there can be
                    // fewer stacks than fills.
                    Item item = e.isAir() ? null : resolveItem(e.itemId());
                    if (item != null) stacks.add(new ItemStack(item));
                    break;
                }
            }
        }
        return stacks;
    }

    /** The item registered as {@code itemId}, or {@code null} for a malformed or unregistered id. */
    @Nullable
    public static Item resolveItem(String itemId) {
        ResourceLocation id = ResourceLocation.tryParse(itemId);
        // containsKey is checked first because the item registry's get falls back to a default
        // item for unknown ids.
        return id != null && BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : null;
    }
}
