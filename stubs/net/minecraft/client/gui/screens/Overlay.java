// Stand-in for Minecraft 1.21.1's Overlay: something drawn over the screen, such as the loading overlay.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
