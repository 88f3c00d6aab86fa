// Stand-in for NeoForge's InputEvent: fired for raw key input.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key;

        public Key(int key, int scanCode, int action, int modifiers) {
            // Drops scanCode, action and modifiers, which the game's event returns.
            this.key = key;
        }

        public int getKey() { return key; }
    }
}
