// Stand-in for Minecraft 1.21.1's Biome: only its registry entry matters here.
package net.minecraft.world.level.biome;

public class Biome {
}
