package games.brennan.dungeontrain.advancement;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Which advancement criteria count as real progress for {@link AfkAdvancementGate}. Only a criterion
 * of a displayed, non-exempt advancement whose trigger is on the player-action list counts; a new or
 * unknown trigger defaults to "no".
 */
public final class ProgressCreditingGrants {

    /** Triggers that fire on the player's own actions. */
    static final Set<ResourceLocation> PLAYER_ACTION_TRIGGERS = Stream.of(
            "dungeontrain:unique_chests_opened",
            "dungeontrain:befriended_playermob",
            "dungeontrain:named_playermob",
            "dungeontrain:defended_playermob",
            "dungeontrain:befriended_echo",
            "dungeontrain:killed_echo",
            "minecraft:player_killed_entity")
            .map(ResourceLocation::parse).collect(Collectors.toUnmodifiableSet());

    /** Known triggers that are passive or mixed; they never credit progress. */
    static final Set<ResourceLocation> PASSIVE_OR_MIXED_TRIGGERS = Stream.of(
            "dungeontrain:gameplay_action",
            "dungeontrain:editor_action",
            "dungeontrain:story_set_completed",
            "dungeontrain:random_books_read",
            "dungeontrain:random_book_variant_seen",
            "dungeontrain:starting_books_read",
            "dungeontrain:books_burned_unread",
            "dungeontrain:gave_playermob_unrequited",
            "dungeontrain:pushed_playermob_off_train",
            "dungeontrain:code_granted",
            "dungeontrain:train_time",
            "dungeontrain:run_train_time",
            "dungeontrain:run_distance",
            "dungeontrain:lifetime_distance",
            "dungeontrain:biomes_visited",
            "dungeontrain:carts_in_run",
            "dungeontrain:carts_both_directions",
            "dungeontrain:roof_run_groups",
            "dungeontrain:proximity_on_train",
            "dungeontrain:encountered_players",
            "dungeontrain:encountered_echo",
            "dungeontrain:echo_feat",
            "dungeontrain:multiplayer_join",
            "dungeontrain:photo_subject",
            "dungeontrain:photo_biomes",
            "dungeontrain:photo_tribute",
            "dungeontrain:photo_count",
            "minecraft:impossible",
            "minecraft:inventory_changed")
            .map(ResourceLocation::parse).collect(Collectors.toUnmodifiableSet());

    /**
     * Holds only static data and checks, so it is never instantiated.
     */
    private ProgressCreditingGrants() {}

    /**
     * True if the given criterion on {@code holder} proves player activity. A criterion that is missing
     * or whose trigger is not in the registry cannot be proven, so it does not count.
     */
    public static boolean proves(AdvancementHolder holder, String criterion) {
        // A criterion name not on this advancement yields null here, which ends up as a null
        // trigger and so never counts.
        Criterion<?> criterionObj = holder.value().criteria().get(criterion);
        ResourceLocation trigger = criterionObj == null
                ? null
                : BuiltInRegistries.TRIGGER_TYPES.getKey(criterionObj.trigger());
        // An advancement with no display section is hidden, and hidden advancements never credit
        // progress whatever their trigger.
        return proves(trigger, holder.value().display().isPresent(), AfkAdvancementGate.isExempt(holder.id()));
    }

    /** The decision over the inputs {@link #proves(AdvancementHolder, String)} resolves; nothing else varies. */
    static boolean proves(@Nullable ResourceLocation triggerId, boolean displayed, boolean exempt) {
        // All three conditions must hold; a trigger on neither list also falls through to false,
        // so only the player-action set can say yes.
        if (displayed && !exempt && triggerId != null) {
            // Membership in PASSIVE_OR_MIXED_TRIGGERS is never consulted here; that set only names
            // known triggers that answer no.
            return PLAYER_ACTION_TRIGGERS.contains(triggerId);
        }
        return false;
    }
}
