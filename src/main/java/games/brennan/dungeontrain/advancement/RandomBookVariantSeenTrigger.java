/*
 * Defines an advancement trigger for seeing one variant of a random book. A caller passes the
 * player, book and variant to the three-argument trigger, which checks each of that player's
 * listening criteria through matches. A criterion is met only when both its book string and its
 * variant number are equal to the ones passed in.
 */
package games.brennan.dungeontrain.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Fires when a player sees a variant of a random book. An advancement criterion matches one exact
 * {@code book} and {@code variant} pair.
 */
public final class RandomBookVariantSeenTrigger
        extends SimpleCriterionTrigger<RandomBookVariantSeenTrigger.Instance> {

    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    public void trigger(ServerPlayer player, String book, int variant) {
        this.trigger(player, instance -> instance.matches(book, variant));
    }

    /**
     * Criterion data decoded from JSON: book and variant are required fields, so a criterion
     * missing either one fails to decode, while player may be left out.
     */
    public record Instance(Optional<ContextAwarePredicate> player, String book, int variant)
            implements SimpleCriterionTrigger.SimpleInstance {

        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(in -> in.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.STRING.fieldOf("book").forGetter(Instance::book),
                Codec.INT.fieldOf("variant").forGetter(Instance::variant)
        ).apply(in, Instance::new));

        /**
         * Both values must agree, so a criterion for book "a" with variant 2 is met by ("a", 2)
         * but not by ("a", 3) or ("b", 2).
         */
        public boolean matches(String seenBook, int seenVariant) {
            return this.book.equals(seenBook) && this.variant == seenVariant;
        }
    }
}
