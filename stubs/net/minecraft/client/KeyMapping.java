// Stand-in for Minecraft 1.21.1's KeyMapping: a named key binding with its held state and queued clicks.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, KeyMapping> MAP = new HashMap<>();

    private final String name;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        MAP.put(keyCode, this);
    }

    /** A press of {@code keyCode}: its mapping is held and one click queued. */
    public static void click(int keyCode) {
        KeyMapping mapping = MAP.get(keyCode);
        if (mapping != null) {
            // Minecraft's click only queues; it leaves the held state alone.
            mapping.isDown = true;
            mapping.clickCount++;
        }
    }

    public String getName() { return name; }

    public boolean isDown() { return isDown; }

    public void setDown(boolean down) { isDown = down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
