package games.brennan.dungeontrain.client;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Re-attaches client entities to their carriage once its sub-level is loaded again.
 *
 * <p>An entity handed to {@link #hold} remembers its plot-space position. Each client tick, if the
 * sub-level containing that position is loaded, the entity's plot position is restored and it is
 * moved to the matching world position. If it never reappears within {@link #HOLD_TICKS} ticks,
 * the entity is left where it is.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class PlotLerpRecovery {

    private static final Logger LOGGER = LoggerFactory.getLogger("games.brennan.dungeontrain.jitter");

    /** How many ticks to wait for the carriage before giving up (~2s). */
    static final int HOLD_TICKS = 40;

    /** What to do with one entity on one tick - free of the Sable/entity types so it can be
     *  exercised without a live level. */
    enum Step {
        /** Re-attach it: its carriage is loaded. */
        ATTACH,
        /** Stop tracking: it is gone, already on a plot, or the hold has expired. */
        DROP,
        /** Keep watching: its carriage is not loaded yet. */
        WAIT;
    }

    /** @param plotTarget plot-space position to re-attach to.
     *  @param ticksLeft counts down each tick the carriage is still missing. */
    private record Pending(Vec3 plotTarget, int ticksLeft) {}

    /** Weak keys so a held entry never keeps an entity alive. */
    private static final Map<LivingEntity, Pending> PENDING = new WeakHashMap<>();

    private PlotLerpRecovery() {}

    /**
     * Starts holding {@code entity} until its carriage is loaded again. Calling it again re-arms
     * the hold rather than stacking.
     *
     * @param plotTarget the entity's plot-space position to restore.
     */
    public static void hold(LivingEntity entity, Vec3 plotTarget) {
        // A new Pending resets the countdown to the full HOLD_TICKS.
        PENDING.put(entity, new Pending(plotTarget, HOLD_TICKS));
    }

    /**
     * Whether an entity needs a {@link #hold}: it is not already followed by Sable, its target
     * position lies in a plot, and it is not itself in a plot.
     */
    public static boolean shouldHold(boolean followed, boolean wasInPlot, boolean alreadyInPlot) {
        return !followed && wasInPlot && !alreadyInPlot;
    }

    /**
     * The per-tick decision for one held entity. Pure - see {@link Step}.
     *
     * @param removedOrFollowed the entity is removed, in another level, or already has a plot position.
     * @param carriageFound the plot target resolves to a loaded sub-level.
     * @param ticksLeft the remaining hold; the hold is dropped once this reaches 1 or less.
     */
    static Step step(boolean removedOrFollowed, boolean carriageFound, int ticksLeft) {
        // Removal is checked before the carriage, so an entity that is gone is never re-attached.
        if (removedOrFollowed) return Step.DROP;
        if (carriageFound) return Step.ATTACH;
        // With ticksLeft starting at HOLD_TICKS (40) and dropping by one per WAIT, the entity
        // waits 39 ticks; on the 40th missing tick it is dropped.
        return ticksLeft <= 1 ? Step.DROP : Step.WAIT;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Returns early in the common case, with nothing held.
        if (PENDING.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // With no level loaded, such as after leaving a world, no held entity can be re-attached,
        // so the whole map is cleared.
        if (level == null) {
            PENDING.clear();
            return;
        }

        Iterator<Map.Entry<LivingEntity, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Pending> e = it.next();
            LivingEntity entity = e.getKey();
            Pending p = e.getValue();

            // Removed, moved to another level, or already back on a plot: nothing left to do.
            boolean removedOrFollowed = entity.isRemoved()
                    || entity.level() != level
                    || ((EntityStickExtension) entity).sable$getPlotPosition() != null;
            // The carriage it should be on, if that sub-level is loaded.
            SubLevel carriage = removedOrFollowed ? null : Sable.HELPER.getContaining(level, p.plotTarget());

            switch (step(removedOrFollowed, carriage != null, p.ticksLeft())) {
                case ATTACH -> {
                    // Restore the plot position and move the entity to the matching world position.
                    ((EntityStickExtension) entity).sable$setPlotPosition(p.plotTarget());
                    // The world position is derived from the carriage's current pose, not from
                    // where the entity was when it was held.
                    entity.setPos(carriage.logicalPose().transformPosition(p.plotTarget()));
                    LOGGER.info("[DungeonTrain] Re-attached {} to its reloaded carriage after {} ticks",
                            entity.getType().toShortString(), HOLD_TICKS - p.ticksLeft());
                    // Removal goes through the iterator, because changing the map directly during
                    // iteration would throw.
                    it.remove();
                }
                case DROP -> {
                    // Entities that are removed or followed again are dropped silently; only an
                    // expired hold is logged.
                    if (!removedOrFollowed) {
                        // The hold expired without the carriage coming back.
                        LOGGER.info("[DungeonTrain] {} lost its carriage for {} ticks; left in place",
                                entity.getType().toShortString(), HOLD_TICKS);
                    }
                    it.remove();
                }
                case WAIT -> {
                    // Its sub-level has not reloaded yet: wait it out, one tick further gone.
                    e.setValue(new Pending(p.plotTarget(), p.ticksLeft() - 1));
                }
            }
        }
    }
}
