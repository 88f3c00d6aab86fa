// Stand-in for Minecraft 1.21.1's VaultSharedData: the vault state shared with clients.
package net.minecraft.world.level.block.entity.vault;

/**
 * Carries no state here, unlike the game's shared vault data.
 */
public class VaultSharedData {
}
