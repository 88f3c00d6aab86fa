/*
 * Exercises VaultLoot on vault block entities. writeVault builds the NBT that loadWithComponents
 * reads, and syncState and stateForNbt derive the block's ominous and green state from the stored
 * key. rollForPlayer and displayItem draw items from the stored pool, while withKey, nextKey and
 * otherDefaultPrefab switch keys and default prefabs. The vault, pool and roll helpers fix every
 * other input, so results vary only by pool and player.
 */
package games.brennan.dungeontrain.editor;

import static games.brennan.dungeontrain.editor.VaultLoot.*;
import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.block.VaultGreen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.vault.VaultBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

class VaultLootTest {
    static final RegistryAccess REG = new RegistryAccess();
    static final String PLAIN = "minecraft:trial_key";

    static BlockEntity vault(ContainerContentsPool pool) {
        BlockEntity be = new VaultBlockEntity(BlockPos.ZERO, Blocks.VAULT.defaultBlockState());
        be.loadWithComponents(writeVault(pool, new BlockPos(1, 2, 3), 42L, 3, 1, null, REG), REG);
        return be;
    }

    static ContainerContentsPool pool(int min, int max, String... items) {
        return new ContainerContentsPool(min, max,
            List.of(items).stream().map(i -> new ContainerContentsEntry(i, 1)).toList(), PLAIN);
    }

    /**
     * The player number fills the UUID's high bits and the low bits stay 7; orElseThrow fails the
     * test when no roll comes back, and the list's toString is what gets compared.
     */
    static String roll(BlockEntity be, long player) {
        return rollForPlayer(be, new UUID(player, 7), REG).orElseThrow().toString();
    }

    @Test
    void writtenVaultTypesThePlacedVaultForEachKey() {
        Boot.boot();
        ServerLevel level = new ServerLevel(new MinecraftServer(), REG);
        BlockPos at = new BlockPos(4, 5, 6);
        level.setBlock(at, Blocks.VAULT.defaultBlockState(), 3);
        BlockEntity be = level.getBlockEntity(at);
        // Each key is written over the block entity's own saved tag, and after loading and
        // syncing, the level must still hold that same block entity object.
        for (String key : KEY_CYCLE) {
            CompoundTag nbt = writeVault(defaultPool(key), BlockPos.ZERO, 1L, 0, 0, be.saveWithFullMetadata(REG), REG);
            assertEquals(key, nbt.getCompound("config").getCompound("key_item").getString("id"));
            be.loadWithComponents(nbt, REG);
            syncState(level, at);
            BlockState state = level.getBlockState(at);
            assertEquals(isOminousKey(key), state.getValue(VaultBlock.OMINOUS));
            assertEquals(isGreenKey(key), VaultGreen.isGreen(state));
            // assertSame needs stateForNbt to return the very state object the level now holds,
            // not just an equal one.
            assertSame(state, stateForNbt(Blocks.VAULT.defaultBlockState(), nbt));
            assertSame(be, level.getBlockEntity(at));
        }
        BlockState ominous = Blocks.VAULT.defaultBlockState().setValue(VaultBlock.OMINOUS, true);
        // An empty tag leaves the given state unchanged, and an id that does not parse falls back
        // to the trial key.
        assertSame(ominous, stateForNbt(ominous, new CompoundTag()));
        assertSame(Items.TRIAL_KEY, keyItem("Not An Id"));
    }

    @Test
    void rollsPerPlayerAtLeastOneAndFallsBackToTheDefault() {
        Boot.boot();
        BlockEntity be = vault(defaultPool(PLAIN));
        Set<String> rolls = new HashSet<>();
        for (long p = 0; p < 8; p++) {
            // Two rolls for one player must match, while eight players between them must give more
            // than one distinct result.
            assertEquals(roll(be, p), roll(be, p));
            rolls.add(roll(be, p));
        }
        assertTrue(rolls.size() > 1);
        // Both bounds at zero still give one diamond, and an air-only pool with the green key
        // still gives a non-empty list.
        assertEquals("[1 minecraft:diamond]", roll(vault(pool(0, 0, "minecraft:diamond")), 1));
        BlockEntity air = vault(pool(2, 2, "minecraft:air").withVaultKey(GREEN_KEY));
        assertFalse(roll(air, 1).equals("[]"));
        assertTrue(rollForPlayer(new VaultBlockEntity(BlockPos.ZERO, Blocks.VAULT.defaultBlockState()),
            new UUID(0, 0), REG).isEmpty());
        // Unparseable JSON, a pool with no entries and an entry with no item each leave both
        // rollForPlayer and displayItem empty.
        for (String text : new String[] {"{", "{\"pool\":{\"fill_max\":1}}", "{\"pool\":{\"entries\":[{\"weight\":1}]}}"}) {
            BlockEntity bad = vault(pool(1, 1));
            bad.getPersistentData().getCompound(TAG_VAULT).putString("pool", text);
            assertTrue(rollForPlayer(bad, new UUID(0, 0), REG).isEmpty() && displayItem(bad, b -> 0).isEmpty(), text);
        }
    }

    @Test
    void displayItemPicksByWeight() {
        BlockEntity be = vault(new ContainerContentsPool(1, 1, List.of(new ContainerContentsEntry("minecraft:diamond", 3),
            new ContainerContentsEntry("minecraft:air", 1), new ContainerContentsEntry("minecraft:nope", 1)), PLAIN));
        // Weights 3, 1 and 1 send draws 0 to 2 to diamond, 3 to air and 4 to the unknown id. Air
        // and the unknown id both yield an empty stack, as does a pool with no entries.
        RandomSource[] picks = {b -> 2, b -> 3, b -> 4};
        assertSame(Items.DIAMOND, displayItem(be, picks[0]).orElseThrow().getItem());
        assertTrue(displayItem(be, picks[1]).orElseThrow().isEmpty());
        assertTrue(displayItem(be, picks[2]).orElseThrow().isEmpty());
        assertTrue(displayItem(vault(pool(1, 1)), picks[0]).orElseThrow().isEmpty());
    }

    @Test
    void withKeySwapsOnlyUntouchedDefaultsAndKeysWrap() {
        // withKey swaps an untouched default pool for the green default but only rekeys an
        // authored pool. nextKey wraps green and unknown ids back to plain, and otherDefaultPrefab
        // gives null for names it does not pair.
        ContainerContentsPool plain = defaultPool(PLAIN);
        assertFalse(plain.entries().isEmpty());
        assertEquals(defaultPool(GREEN_KEY), withKey(plain, GREEN_KEY));
        assertNotEquals(plain.entries(), defaultPool(GREEN_KEY).entries());
        ContainerContentsPool authored = pool(1, 1, "minecraft:stone");
        assertEquals(authored.withVaultKey(GREEN_KEY), withKey(authored, GREEN_KEY));
        assertEquals(OMINOUS_KEY, nextKey(PLAIN));
        assertEquals(PLAIN, nextKey(GREEN_KEY));
        assertEquals(PLAIN, nextKey("minecraft:stone"));
        assertEquals(OMINOUS_PREFAB, otherDefaultPrefab(DEFAULT_PREFAB));
        assertEquals(DEFAULT_PREFAB, otherDefaultPrefab(GREEN_PREFAB));
        assertNull(otherDefaultPrefab("chest"));
    }
}
