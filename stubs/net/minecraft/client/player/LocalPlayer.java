// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    private GameType mode() {
        Minecraft mc = Minecraft.getInstance();
        return mc.gameMode == null ? GameType.SURVIVAL : mc.gameMode.getPlayerMode();
    }

    @Override
    public boolean isCreative() { return mode() == GameType.CREATIVE; }

    @Override
    public boolean isSpectator() { return mode() == GameType.SPECTATOR; }
}
