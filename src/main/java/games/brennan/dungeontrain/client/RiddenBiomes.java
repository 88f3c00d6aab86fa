package games.brennan.dungeontrain.client;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** The biomes this client's player has ridden, as the client was last told them. */
public final class RiddenBiomes {

    /**
     * Starts as an empty immutable set.
     */
    private static Set<ResourceLocation> ridden = Set.of();

    private RiddenBiomes() {}

    /** The ridden biomes last told; empty until told. */
    public static Set<ResourceLocation> get() {
        return ridden;
    }

    /** Replaces the ridden biomes with a copy of {@code biomes}. */
    public static void set(Set<ResourceLocation> biomes) {
        // Copied, so later changes to the caller's set don't show. Set.copyOf throws on a null set
        // or a null element.
        ridden = Set.copyOf(biomes);
    }
}
