// Stand-in for Minecraft 1.21.1's BuiltInRegistries: blocks, items, attributes and trigger types, filled at bootstrap.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = new Registry<>(Registries.TRIGGER_TYPE);

    private static boolean bootstrapped;

    private BuiltInRegistries() {}

    /** The game's bootstrap: vanilla content is registered before any registry is read. */
    public static synchronized void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        Blocks.bootstrap();
        Items.bootstrap();
        Attributes.bootstrap();
        // Only the impossible trigger is registered here, whereas the game registers all its
        // criterion triggers, so any other trigger id is unknown in this stub.
        Registry.register(TRIGGER_TYPES, ResourceLocation.withDefaultNamespace("impossible"), CriteriaTriggers.IMPOSSIBLE);
    }

    public static List<Registry<?>> all() {
        return List.of(BLOCK, ITEM, ATTRIBUTE, TRIGGER_TYPES);
    }
}
