// Stand-in for Minecraft 1.21.1's BlockStateProperties: the shared properties the mod reads.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final IntegerProperty CANDLES = IntegerProperty.create("candles", 1, 4);
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final BooleanProperty OMINOUS = BooleanProperty.create("ominous");

    private BlockStateProperties() {}
}
