// Stand-in for Minecraft 1.21.1's Attributes: a few vanilla attributes, one of which players lack.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health");
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed");
    public static final Holder<Attribute> SCALE = register("generic.scale");
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range");
    public static final Holder<Attribute> FLYING_SPEED = register("generic.flying_speed");

    private Attributes() {}

    public static void bootstrap() {}

    private static Holder<Attribute> register(String name) {
        Attribute attribute = Registry.register(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(name),
                new Attribute("attribute.name." + name));
        return BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
    }
}
