/*
 * Checks that VaultGreen sets a green flag only on block states that carry its property, and that
 * it reads the flag back from a level position.
 */
package games.brennan.dungeontrain.block;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class VaultGreenTest {
    @Test
    void greenOnlyWhereTheStateCarriesTheProperty() {
        ServerLevel level = new ServerLevel(new MinecraftServer(), new RegistryAccess());
        BlockPos at = new BlockPos(1, 2, 3);
        BlockState vault = Blocks.VAULT.defaultBlockState();
        assertFalse(VaultGreen.isGreen(vault));
        level.setBlock(at, VaultGreen.withGreen(vault, true), 3);
        assertTrue(VaultGreen.isGreenAt(level, at));
        // Clearing the flag gives back the very same default vault state instance, so setting and
        // clearing round-trips exactly.
        assertSame(vault, VaultGreen.withGreen(level.getBlockState(at), false));
        BlockState stone = Blocks.STONE.defaultBlockState();
        // A state without the property, such as stone, comes back unchanged, and isGreenAt reads
        // false where it stands.
        assertSame(stone, VaultGreen.withGreen(stone, true));
        level.setBlock(at, stone, 3);
        assertFalse(VaultGreen.isGreenAt(level, at));
    }
}
