// Stand-in for Minecraft 1.21.1's ServerPlayer: a connected player, its game mode, its advancements and the messages sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final List<Component> received = new ArrayList<>();
    private GameType gameType = GameType.SURVIVAL;
    private PlayerAdvancements advancements;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name) {
        super(level, uuid, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public PlayerAdvancements getAdvancements() {
        if (advancements == null) advancements = new PlayerAdvancements(server.getAdvancements(), this);
        return advancements;
    }

    /**
     * Only stores the mode, while the game also posts NeoForge's game mode change event and tells
     * the client and other players of the change.
     */
    public boolean setGameMode(GameType gameType) {
        if (this.gameType == gameType) return false;
        this.gameType = gameType;
        return true;
    }

    @Override
    public boolean isCreative() { return gameType == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }

    public void disconnect() { disconnected = true; }

    public boolean hasDisconnected() { return disconnected; }

    /** Sent to the player's client; the stand-in keeps what was sent. */
    @Override
    public void sendSystemMessage(Component message) { received.add(message); }

    public List<Component> receivedMessages() { return received; }
}
