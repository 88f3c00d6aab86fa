// Stand-in for Minecraft 1.21.1's LevelChunk: a 16x16 column of its level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) {
        this.level = level;
    }

    public Level getLevel() { return level; }
}
