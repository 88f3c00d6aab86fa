// Stand-in for Minecraft 1.21.1's ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only GOLD here; Minecraft's enum lists every colour and style.
     */
    GOLD
}
