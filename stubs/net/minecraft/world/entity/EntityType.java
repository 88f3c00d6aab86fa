// Stand-in for Minecraft 1.21.1's EntityType: an entity kind by id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public final class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>("player");
    public static final EntityType<Entity> ZOMBIE = new EntityType<>("zombie");

    private final ResourceLocation id;

    private EntityType(String path) {
        this.id = ResourceLocation.withDefaultNamespace(path);
    }

    public String toShortString() { return id.getPath(); }
}
