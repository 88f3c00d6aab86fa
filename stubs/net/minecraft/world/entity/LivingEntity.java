// Stand-in for Minecraft 1.21.1's LivingEntity: health, attributes and the client's position interpolation.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = health; }

    @Override
    public boolean isAlive() { return !isRemoved() && health > 0.0F; }

    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
        lerpX = x;
        lerpY = y;
        lerpZ = z;
        lerpSteps = steps;
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /** One step of the pending interpolation towards the lerp target. */
    public void aiStep() {
        if (lerpSteps > 0) {
            Vec3 pos = position();
            setPos(pos.x + (lerpX - pos.x) / lerpSteps, pos.y + (lerpY - pos.y) / lerpSteps, pos.z + (lerpZ - pos.z) / lerpSteps);
            lerpSteps--;
        }
    }
}
