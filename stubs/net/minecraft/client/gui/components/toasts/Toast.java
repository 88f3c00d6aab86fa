// Stand-in for Minecraft 1.21.1's Toast: a popup in the corner.
package net.minecraft.client.gui.components.toasts;

public interface Toast {
}
