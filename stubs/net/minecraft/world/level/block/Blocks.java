// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks the mod and its host use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().liquid()));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(Properties.of()));
    public static final Block VAULT = register("vault", new VaultBlock(Properties.of()));
    public static final Block CANDLE = register("candle", new CandleBlock(Properties.of()));
    public static final Block POPPY = register("poppy", new Block(Properties.of()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of()));
    public static final Block FERN = register("fern", new Block(Properties.of()));
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Properties.of()));
    public static final Block FLOWER_POT = register("flower_pot", new FlowerPotBlock(null, () -> AIR, Properties.of()));
    public static final Block POTTED_POPPY = pot("poppy", POPPY);
    public static final Block POTTED_DANDELION = pot("dandelion", DANDELION);
    public static final Block POTTED_FERN = pot("fern", FERN);
    public static final Block POTTED_OAK_SAPLING = pot("oak_sapling", OAK_SAPLING);

    static {
        ((FlowerPotBlock) FLOWER_POT).addPlant(ResourceLocation.withDefaultNamespace("air"), () -> FLOWER_POT);
    }

    private Blocks() {}

    public static void bootstrap() {}

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }

    private static Block pot(String plant, Block content) {
        FlowerPotBlock potted = register("potted_" + plant,
                new FlowerPotBlock(() -> (FlowerPotBlock) FLOWER_POT, () -> content, Properties.of()));
        ((FlowerPotBlock) FLOWER_POT).addPlant(ResourceLocation.withDefaultNamespace(plant), () -> potted);
        return potted;
    }
}
