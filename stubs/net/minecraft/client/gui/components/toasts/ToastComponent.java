// Stand-in for Minecraft 1.21.1's ToastComponent: keeps the toasts it was given.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {
    private final List<Toast> toasts = new ArrayList<>();

    public void addToast(Toast toast) { toasts.add(toast); }

    public List<Toast> toasts() { return toasts; }
}
