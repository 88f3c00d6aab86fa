// Stand-in for Minecraft 1.21.1's Registry: ids to values in registration order, with an optional default entry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    /** A defaulted registry: unknown ids read as {@code defaultId}'s entry and unknown values as its id. */
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        // A repeated id silently replaces the earlier entry here, whereas the game's registry
        // rejects a duplicate key.
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public ResourceLocation getKey(T value) {
        // Each read first runs the built-in bootstrap if it has not run yet, whereas the game
        // bootstraps once at startup, before any registry is used.
        BuiltInRegistries.bootstrap();
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultId;
    }

    public T get(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        Holder.Reference<T> holder = id == null ? null : byId.get(id);
        if (holder == null && defaultId != null) holder = byId.get(defaultId);
        return holder == null ? null : holder.value();
    }

    public boolean containsKey(ResourceLocation id) {
        BuiltInRegistries.bootstrap();
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        BuiltInRegistries.bootstrap();
        return byId.keySet();
    }

    public Stream<Holder.Reference<T>> holders() {
        BuiltInRegistries.bootstrap();
        return byId.values().stream();
    }

    public Holder.Reference<T> wrapAsHolder(T value) {
        BuiltInRegistries.bootstrap();
        return byValue.get(value);
    }

    public Iterable<Holder<T>> asHolderIdMap() {
        BuiltInRegistries.bootstrap();
        return new ArrayList<Holder<T>>(byId.values());
    }

}
