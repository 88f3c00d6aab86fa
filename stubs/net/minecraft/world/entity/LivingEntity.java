// Stand-in for Minecraft 1.21.1's LivingEntity: health, attributes and the client's position interpolation.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    protected int lerpSteps;
    protected double lerpX;
    protected double lerpY;
    protected double lerpZ;
    private final AttributeMap attributes;
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, Level level) {
        this(type, level, List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.SCALE));
    }

    protected LivingEntity(EntityType<?> type, Level level, List<Holder<Attribute>> attributes) {
        super(type, level);
        this.attributes = new AttributeMap(attributes);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    /**
     * Unlike the game, health is not clamped to between zero and max health.
     */
    public void setHealth(float health) { this.health = health; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    /** Where the game steps the pending interpolation; the stand-in only carries the lerp fields the mixin reads. */
    public void aiStep() {}
}
