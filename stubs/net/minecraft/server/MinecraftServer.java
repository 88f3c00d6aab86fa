// Stand-in for Minecraft 1.21.1's MinecraftServer: counts ticks, ticks its players and fires NeoForge's server tick events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    final List<ServerLevel> levels = new ArrayList<>();
    private int tickCount;

    public int getTickCount() { return tickCount; }

    public PlayerList getPlayerList() { return playerList; }

    public ServerAdvancementManager getAdvancements() { return advancements; }

    public void addLevel(ServerLevel level) { levels.add(level); }

    public void setDifficulty(Difficulty difficulty, boolean forced) {
        levels.forEach(level -> level.setDifficulty(difficulty));
    }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        tickCount++;
        // Only players are ticked here, whereas the game's tick also runs its levels, and this
        // stub never ticks them.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) player.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
    }
}
