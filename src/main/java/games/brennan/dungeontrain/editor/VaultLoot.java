package games.brennan.dungeontrain.editor;

import games.brennan.dungeontrain.block.VaultGreen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vault loot: writes a prefab's weighted loot pool onto a placed
 * {@code minecraft:vault} BlockEntity as a {@code dungeontrain_vault}
 * NeoForgeData tag, and rolls it per player via
 * {@link ContainerContentsRoller}. Vault-ness is decided by the block itself
 * ({@code Blocks.VAULT}).
 *
 * <p>The vault's BlockState (ominous / green) is mirrored from the pool's key
 * ({@link #stateFor}, {@link #stateForNbt}).</p>
 */
public final class VaultLoot {

    private VaultLoot() {}

    /** Number of slots rolled per player. */
    public static final int VAULT_SLOTS = 9;

    public static boolean isVault(BlockState state) {
        return state.is(Blocks.VAULT);
    }

    // ------------------------------------------------------------------
    // Key → prefab / state mapping.
    // ------------------------------------------------------------------

    public static final String OMINOUS_KEY = "minecraft:ominous_trial_key";
    /** The green dungeon trial key. */
    public static final String GREEN_KEY = "dungeontrain:dungeon_trial_key";

    /** Key-selector order. */
    static final List<String> KEY_CYCLE = List.of("minecraft:trial_key", OMINOUS_KEY, GREEN_KEY);

    public static boolean isOminousKey(String key) {
        return OMINOUS_KEY.equals(key);
    }

    public static boolean isGreenKey(String key) {
        return GREEN_KEY.equals(key);
    }

    /** The next key in {@link #KEY_CYCLE}, wrapping; an unknown key restarts the cycle. */
    public static String nextKey(String key) {
        // indexOf gives -1 for an unknown key, so (i + 1) wraps to index 0 and the cycle restarts
        // at the plain trial key; the last key wraps back to 0 as well.
        int i = KEY_CYCLE.indexOf(key);
        return KEY_CYCLE.get((i + 1) % KEY_CYCLE.size());
    }

    /** Default prefab id for a key. */
    public static String defaultPrefabFor(String key) {
        if (isOminousKey(key)) return OMINOUS_PREFAB;
        if (isGreenKey(key)) return GREEN_PREFAB;
        return DEFAULT_PREFAB;
    }

    /**
     * The default prefab of the key following the one whose default prefab is
     * {@code prefabId}; {@code null} when {@code prefabId} is no key's default.
     */
    @Nullable
    public static String otherDefaultPrefab(String prefabId) {
        // Iterates in KEY_CYCLE order and returns on the first match, so if two keys ever shared a
        // default prefab the earlier key would win.
        for (String key : KEY_CYCLE) {
            if (defaultPrefabFor(key).equals(prefabId)) {
                return defaultPrefabFor(nextKey(key));
            }
        }
        return null;
    }

    /** The per-key default loot pool, loaded from the key's default prefab (empty if missing). */
    public static ContainerContentsPool defaultPool(String key) {
        return LootPrefabStore.load(defaultPrefabFor(key))
            .map(LootPrefabStore.Data::pool)
            .orElse(ContainerContentsPool.empty())
            .withVaultKey(key);
    }

    /**
     * Repoint {@code pool} at {@code key}: a pool whose loot still equals the
     * old key's default becomes the new key's default; otherwise only the key
     * changes and the authored loot is kept.
     */
    public static ContainerContentsPool withKey(ContainerContentsPool pool, String key) {
        // A pool counts as untouched only if its fill range and entries match the current key's
        // default; the key itself is not compared, so an authored pool that happens to equal the
        // default is also replaced.
        if (sameLoot(pool, defaultPool(pool.vaultKey()))) {
            return defaultPool(key);
        }
        return pool.withVaultKey(key);
    }

    /** Loot equality: fill range and entries only. */
    static boolean sameLoot(ContainerContentsPool a, ContainerContentsPool b) {
        // The vault key is left out on purpose, so a pool and a default loaded for another key can
        // still compare equal.
        return a.fillMin() == b.fillMin() && a.fillMax() == b.fillMax()
            && a.entries().equals(b.entries());
    }

    /** The block state a vault must carry for the pool's key; non-vaults pass through. */
    public static BlockState stateFor(BlockState state, ContainerContentsPool pool) {
        if (!isVault(state)) return state;
        return typed(state, pool.vaultKey());
    }

    /** {@code state} carrying the ominous/green keyed-ness for {@code key}. */
    private static BlockState typed(BlockState state, String key) {
        // Both properties are always set, so switching away from an ominous or green key clears
        // the old flag rather than leaving it on.
        return VaultGreen.withGreen(
            state.setValue(VaultBlock.OMINOUS, isOminousKey(key)), isGreenKey(key));
    }

    /**
     * The block state a vault's NBT implies: for a vault whose NBT carries the
     * {@code dungeontrain_vault} tag, the state is typed from the configured
     * key item; anything else is returned unchanged.
     */
    public static BlockState stateForNbt(BlockState state, @Nullable CompoundTag nbt) {
        if (!isVault(state) || nbt == null) return state;
        // untagged vaults keep their own state
        if (!nbt.getCompound(NBT_NEOFORGE_DATA).contains(TAG_VAULT, CompoundTag.TAG_COMPOUND)) return state;
        // A missing config or key_item reads as an empty id, which matches neither special key and
        // so types the vault as a plain, non-ominous, non-green vault.
        String key = nbt.getCompound(NBT_CONFIG).getCompound(NBT_KEY_ITEM).getString("id");
        return typed(state, key);
    }

    /**
     * Re-derive a placed vault's BlockState from its BE NBT (see
     * {@link #stateForNbt}) and write it back when it differs.
     */
    public static void syncState(ServerLevel level, BlockPos worldPos) {
        BlockState state = level.getBlockState(worldPos);
        if (!isVault(state)) return;
        BlockEntity be = level.getBlockEntity(worldPos);
        if (be == null) return;
        // The state is compared by identity; block states are shared instances, so an unchanged
        // typing returns the same object and skips the write.
        BlockState typed = stateForNbt(state, be.saveWithFullMetadata(level.registryAccess()));
        if (typed != state) {
            // UPDATE_CLIENTS sends the change to clients without neighbour updates, which is enough
            // because only state properties change.
            level.setBlock(worldPos, typed, Block.UPDATE_CLIENTS); // no neighbor updates — prop-only change
        }
    }

    // ------------------------------------------------------------------
    // Stamp / arrange: write the keyed NBT blob onto the BE.
    // ------------------------------------------------------------------

    /**
     * Build the vault's NBT: a copy of {@code baseNbt} whose {@code config}
     * carries the pool's key item and reward table, plus the
     * {@value #TAG_VAULT} tag holding the pool text, seed, carriage, difficulty
     * and local position.
     */
    public static CompoundTag writeVault(ContainerContentsPool pool, BlockPos localPos, long worldSeed,
                                         int carriageIndex, int diffIndex,
                                         @Nullable CompoundTag baseNbt,
                                         HolderLookup.Provider registries) {
        // The copy keeps the caller's baseNbt unchanged; the config and NeoForgeData compounds are
        // copied too before being changed.
        CompoundTag out = baseNbt == null ? new CompoundTag() : baseNbt.copy();
        CompoundTag config = out.getCompound(NBT_CONFIG).copy();
        config.put(NBT_KEY_ITEM, new ItemStack(keyItem(pool.vaultKey())).save(registries));
        // ominous and green keys use the ominous reward table
        boolean ominousTable = isOminousKey(pool.vaultKey()) || isGreenKey(pool.vaultKey());
        config.putString(NBT_LOOT_TABLE, ominousTable ? REWARD_TABLE_OMINOUS : REWARD_TABLE);
        out.put(NBT_CONFIG, config);
        CompoundTag vault = new CompoundTag();
        vault.putString(TAG_POOL, LootPrefabStore.poolText(pool, BuiltInRegistries.BLOCK.getKey(Blocks.VAULT)));
        vault.putLong(TAG_SEED, worldSeed);
        vault.putInt(TAG_CARRIAGE, carriageIndex);
        vault.putInt(TAG_DIFF, diffIndex);
        vault.putIntArray(TAG_POS, new int[]{localPos.getX(), localPos.getY(), localPos.getZ()});
        // Other entries already under NeoForgeData are kept; only the dungeontrain_vault entry is
        // replaced.
        CompoundTag neo = out.getCompound(NBT_NEOFORGE_DATA).copy();
        neo.put(TAG_VAULT, vault);
        out.put(NBT_NEOFORGE_DATA, neo);
        return out;
    }

    /** The key as an item — a malformed or unknown id falls back to a plain trial key. */
    static Item keyItem(String key) {
        ResourceLocation id = ResourceLocation.tryParse(key);
        // A parsed id that is not registered resolves to air here, so both bad cases end in the
        // same fallback.
        Item item = id == null ? Items.AIR : BuiltInRegistries.ITEM.get(id);
        return item == Items.AIR ? Items.TRIAL_KEY : item;
    }

    // ------------------------------------------------------------------
    // Read path: per-player roll + display item.
    // ------------------------------------------------------------------

    /**
     * Roll this vault's stored pool for one player over {@link #VAULT_SLOTS}
     * slots. The stored seed is salted with the player's UUID, so each player
     * gets their own deterministic roll. Empty when the vault carries no
     * {@value #TAG_VAULT} tag or its pool can't be parsed.
     */
    public static Optional<List<ItemStack>> rollForPlayer(BlockEntity be, UUID player,
                                                          HolderLookup.Provider registries) {
        CompoundTag vault = vaultTag(be);
        if (vault == null) return Optional.empty();
        ContainerContentsPool pool = poolOf(vault);
        if (pool == null) return Optional.empty();
        // a missing or malformed pos falls back to the origin
        int[] p = vault.getIntArray(TAG_POS);
        // An array of any length other than 3, including the empty array of a missing tag, becomes
        // BlockPos.ZERO.
        BlockPos localPos = p.length == 3 ? new BlockPos(p[0], p[1], p[2]) : BlockPos.ZERO;
        // XOR with the player salt gives each player a different but repeatable seed for the same
        // vault.
        long seed = vault.getLong(TAG_SEED) ^ playerSalt(player);
        int carriage = vault.getInt(TAG_CARRIAGE);
        int diff = vault.getInt(TAG_DIFF);
        // at least one stack always drops
        ContainerContentsPool atLeastOne = pool.withFillMin(Math.max(1, pool.fillMin()));
        List<ItemStack> rolled = ContainerContentsRoller.rollStacks(
            atLeastOne, VAULT_SLOTS, localPos, seed, carriage, diff, registries);
        // The default pool is rolled with the same seed, so the fallback is repeatable per player
        // too; it may still be empty if the default prefab is missing.
        if (rolled.isEmpty()) {
            // an empty roll falls back to the key's default pool
            rolled = ContainerContentsRoller.rollStacks(
                defaultPool(pool.vaultKey()), VAULT_SLOTS, localPos, seed, carriage, diff, registries);
        }
        return Optional.of(rolled);
    }

    /** Per-player seed salt mixed from both halves of the UUID. */
    static long playerSalt(UUID player) {
        // Each half is multiplied by its own odd constant before XOR, so the two halves cannot
        // cancel each other out the way a plain XOR of the halves could.
        return player.getMostSignificantBits() * PLAYER_MIX_HI
            ^ player.getLeastSignificantBits() * PLAYER_MIX_LO;
    }

    /**
     * A weighted pick from this vault's pool for display. Air or unresolvable
     * items read {@code EMPTY}; an empty Optional means the vault carries no
     * usable {@value #TAG_VAULT} tag.
     */
    public static Optional<ItemStack> displayItem(BlockEntity be, RandomSource random) {
        CompoundTag vault = vaultTag(be);
        if (vault == null) return Optional.empty();
        ContainerContentsPool pool = poolOf(vault);
        if (pool == null) return Optional.empty();
        int total = pool.totalWeight();
        if (total <= 0) return Optional.of(ItemStack.EMPTY);
        // pick lies in [0, total); subtracting weights in order selects each entry with
        // probability weight / total. For weights 3 and 1, picks 0 to 2 land on the first entry
        // and pick 3 on the second.
        int pick = random.nextInt(total);
        for (ContainerContentsEntry e : pool.entries()) {
            pick -= e.weight();
            if (pick < 0) {
                if (e.isAir()) return Optional.of(ItemStack.EMPTY);
                Item item = ContainerContentsRoller.resolveItem(e.itemId());
                return Optional.of(item == null ? ItemStack.EMPTY : new ItemStack(item));
            }
        }
        // Reached only when the entries' weights add up to less than totalWeight.
        return Optional.of(ItemStack.EMPTY);
    }

    @Nullable
    private static CompoundTag vaultTag(BlockEntity be) {
        if (be == null) return null;
        // The dungeontrain_vault tag is read from the block entity's persistent data, the same
        // NeoForgeData compound writeVault fills.
        CompoundTag neo = be.getPersistentData();
        return neo.contains(TAG_VAULT, CompoundTag.TAG_COMPOUND) ? neo.getCompound(TAG_VAULT) : null;
    }

    // ------------------------------------------------------------------
    // Parsed-pool cache (LRU), so each pool text is parsed once.
    // ------------------------------------------------------------------

    private static final int POOL_CACHE_SIZE = 64;
    /**
     * Access order (true) plus removeEldestEntry makes this an LRU that holds at most 64 parsed
     * pools, keyed by the exact pool text.
     */
    private static final Map<String, ContainerContentsPool> POOL_CACHE =
        new LinkedHashMap<>(POOL_CACHE_SIZE, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, ContainerContentsPool> eldest) {
                return size() > POOL_CACHE_SIZE;
            }
        };

    @Nullable
    private static ContainerContentsPool poolOf(CompoundTag vault) {
        String text = vault.getString(TAG_POOL);
        if (text.isEmpty()) return null;
        // The lock is not held while parsing, so two threads may parse the same text at once; the
        // later put simply replaces the earlier one.
        synchronized (POOL_CACHE) {
            ContainerContentsPool cached = POOL_CACHE.get(text);
            if (cached != null) return cached;
        }
        ContainerContentsPool parsed = LootPrefabStore.poolFromText(text).orElse(null);
        // Failed parses are not cached, so malformed text is parsed again on every call.
        if (parsed == null) return null;
        synchronized (POOL_CACHE) {
            POOL_CACHE.put(text, parsed);
        }
        return parsed;
    }

    public static final String DEFAULT_PREFAB = "trial_vault";
    public static final String OMINOUS_PREFAB = "ominous_trial_vault";
    /** The green key's default prefab. */
    public static final String GREEN_PREFAB = "green_trial_vault";

    /** NeoForgeData tag marking a keyed vault and holding its pool. */
    static final String TAG_VAULT = "dungeontrain_vault";

    // NBT keys of the vault blob
    private static final String NBT_NEOFORGE_DATA = "NeoForgeData";
    private static final String TAG_POOL = "pool";
    private static final String TAG_SEED = "seed";
    private static final String TAG_CARRIAGE = "carriage";
    private static final String TAG_DIFF = "diff";
    private static final String TAG_POS = "pos";
    private static final String NBT_CONFIG = "config";
    private static final String NBT_KEY_ITEM = "key_item";
    private static final String NBT_LOOT_TABLE = "loot_table";
    /** Reward table for the plain trial key. */
    private static final String REWARD_TABLE = "minecraft:chests/trial_chambers/reward";
    /** Reward table for the ominous and green keys. */
    private static final String REWARD_TABLE_OMINOUS = "minecraft:chests/trial_chambers/reward_ominous";

    // multipliers for playerSalt
    private static final long PLAYER_MIX_HI = 0x9E3779B97F4A7C15L;
    private static final long PLAYER_MIX_LO = -4417276706812531889L;
}
