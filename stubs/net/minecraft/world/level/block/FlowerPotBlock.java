// Stand-in for Minecraft 1.21.1's FlowerPotBlock (with NeoForge's pot map): the empty pot knows every potted variant.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class FlowerPotBlock extends Block {
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots;

    /** {@code emptyPot} is null for the empty pot itself, which then holds the plant map. */
    public FlowerPotBlock(Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> content, Properties properties) {
        super(properties);
        // Ignores content, which the game's pot keeps as its plant.
        this.fullPots = emptyPot == null ? new HashMap<>() : Map.of();
    }

    public void addPlant(ResourceLocation plant, Supplier<? extends Block> potted) {
        fullPots.put(plant, potted);
    }

    public Map<ResourceLocation, Supplier<? extends Block>> getFullPotsView() {
        return Collections.unmodifiableMap(fullPots);
    }
}
