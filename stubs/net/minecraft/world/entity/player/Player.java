// Stand-in for Minecraft 1.21.1's Player: a named player whose tick fires NeoForge's player tick events.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, UUID uuid, String name) {
        // Gives players only these four attributes, while the game's players have many more, such
        // as attack damage and luck.
        super(EntityType.PLAYER, level, List.of(Attributes.MAX_HEALTH, Attributes.MOVEMENT_SPEED, Attributes.SCALE,
                Attributes.BLOCK_INTERACTION_RANGE));
        setUUID(uuid);
        this.name = name;
    }

    @Override
    public Component getName() { return Component.literal(name); }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
