// Stand-in for Minecraft 1.21.1's Options: the key mappings.
package net.minecraft.client;

public class Options {
    /**
     * Empty here; Minecraft fills it with every key mapping.
     */
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
