// Stand-in for Minecraft 1.21.1's Items: the vanilla items the mod and its host use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item TRIAL_KEY = register("trial_key", new Item(new Item.Properties()));
    public static final Item OMINOUS_TRIAL_KEY = register("ominous_trial_key", new Item(new Item.Properties()));
    public static final Item WRITTEN_BOOK = register("written_book", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(new Item.Properties()));
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item POPPY = block("poppy", Blocks.POPPY);
    public static final Item DANDELION = block("dandelion", Blocks.DANDELION);
    public static final Item FERN = block("fern", Blocks.FERN);
    public static final Item OAK_SAPLING = block("oak_sapling", Blocks.OAK_SAPLING);
    public static final Item CANDLE = block("candle", Blocks.CANDLE);
    public static final Item FLOWER_POT = block("flower_pot", Blocks.FLOWER_POT);
    public static final Item VAULT = block("vault", Blocks.VAULT);

    private Items() {}

    public static void bootstrap() {}

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }

    private static Item block(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }
}
