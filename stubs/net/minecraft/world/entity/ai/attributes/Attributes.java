// Stand-in for Minecraft 1.21.1's Attributes: a few vanilla attributes, one of which players lack.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7);
    public static final Holder<Attribute> SCALE = register("generic.scale", 1.0);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5);
    public static final Holder<Attribute> FLYING_SPEED = register("generic.flying_speed", 0.4);

    private Attributes() {}

    public static void bootstrap() {}

    private static Holder<Attribute> register(String name, double defaultValue) {
        Attribute attribute = Registry.register(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name),
                new Attribute("attribute.name." + name, defaultValue));
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
    }
}
