// Stand-in for NeoForge's NetworkRegistry: the registered client-to-server payloads, and their delivery on the server thread.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                         IPayloadHandler<T> handler) {}

    private static final Map<ResourceLocation, Entry<?>> TO_SERVER = new HashMap<>();

    private NetworkRegistry() {}

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A second registration for the same id silently replaces the first here; NeoForge rejects
        // it.
        TO_SERVER.put(type.id(), new Entry<>(codec, handler));
    }

    /** A payload arriving from {@code sender}'s client: written to the wire, read back and handed to its handler. */
    public static void receiveFromClient(ServerPlayer sender, CustomPacketPayload payload) {
        Entry<?> entry = TO_SERVER.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        deliver(entry, sender, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Entry<T> entry, ServerPlayer sender, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(sender.level().registryAccess());
        entry.codec().encode(buf, (T) payload);
        T received = entry.codec().decode(buf);
        entry.handler().handle(received, new IPayloadContext() {
            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread and returns an already completed
                // future; NeoForge queues it for the game's main thread.
                return CompletableFuture.runAsync(task, Runnable::run);
            }

            @Override
            public Player player() { return sender; }
        });
    }
}
