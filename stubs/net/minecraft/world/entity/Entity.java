// Stand-in for Minecraft 1.21.1's Entity (with NeoForge's persistent data, and Sable's plot position that its mixin adds to every entity).
package net.minecraft.world.entity;

import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity implements EntityStickExtension {
    public int tickCount;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 plotPosition;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID uuid) { this.uuid = uuid; }

    /**
     * Gives the type's path as plain text, unlike the game, which gives the custom name or the
     * type's translatable description.
     */
    public Component getName() { return Component.literal(type.toShortString()); }

    public Vec3 position() { return position; }

    public void setPos(Vec3 pos) { position = pos; }

    public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }

    public boolean isRemoved() { return removed; }

    /**
     * Only sets the flag, while the game also records a removal reason and takes the entity out of
     * its level.
     */
    public void discard() { removed = true; }

    public boolean isAlive() { return !removed; }

    /** NeoForge's per-entity data, saved with the entity. */
    public CompoundTag getPersistentData() { return persistentData; }

    public void sendSystemMessage(Component message) {}

    public void tick() { tickCount++; }

    @Override
    public Vec3 sable$getPlotPosition() { return plotPosition; }

    @Override
    public void sable$setPlotPosition(Vec3 plotPosition) { this.plotPosition = plotPosition; }
}
