package games.brennan.dungeontrain.net;

import games.brennan.dungeontrain.advancement.BurritoClock;
import games.brennan.dungeontrain.cheat.RunIntegrity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C → S report of screen time the client accumulated, in milliseconds. The server
 * converts it to 50 ms ticks and routes it to {@link BurritoClock#addPlayTicks}.
 *
 * <p>Claimed values are clamped to {@link #MAX_MS}; players flagged by
 * {@link RunIntegrity} or not alive are ignored.
 */
public record BurritoScreenTimePacket(long ms) implements CustomPacketPayload {

    /** Per-packet cap on claimed screen time (24 hours). */
    public static final long MAX_MS = 86400000L;
    private static final long MS_PER_TICK = 50L;

    public static final CustomPacketPayload.Type<BurritoScreenTimePacket> TYPE =
        new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("dungeontrain", "burrito_screen_time"));

    public static final StreamCodec<FriendlyByteBuf, BurritoScreenTimePacket> STREAM_CODEC =
        StreamCodec.of(BurritoScreenTimePacket::encode, BurritoScreenTimePacket::decode);

    private static void encode(FriendlyByteBuf buf, BurritoScreenTimePacket p) {
        // This uses a variable-length encoding, so decode must read it back with readVarLong.
        buf.writeVarLong(p.ms);
    }

    private static BurritoScreenTimePacket decode(FriendlyByteBuf buf) {
        return new BurritoScreenTimePacket(buf.readVarLong());
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Whole ticks carried by a claimed millisecond amount: clamped to [0, {@link #MAX_MS}], floored to 50 ms. */
    public static long ticksFor(long ms) {
        // Negative claims count as zero and partial ticks are dropped: 1234 ms gives 24 ticks, and
        // one packet adds at most 1,728,000 ticks.
        return Math.max(0L, Math.min(MAX_MS, ms)) / MS_PER_TICK;
    }

    /** Server-side handler. Runs on the game thread via {@code ctx.enqueueWork}. */
    public static void handle(BurritoScreenTimePacket packet, IPayloadContext ctx) {
        // The player checks and the clock update run on the game thread, not the network thread
        // that decoded the packet.
        ctx.enqueueWork(() -> {
            // Packets without a server-side player are dropped.
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            if (!player.isAlive()) return;
            if (RunIntegrity.isCheated(player)) return;
            BurritoClock.addPlayTicks(player.getUUID(), ticksFor(packet.ms));
        });
    }
}
