package games.brennan.dungeontrain.advancement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

/**
 * The Terra Omnia advancement: riding every counted biome in the registry. Excluded biomes never
 * count, and of the rare biomes only {@link #RARE_NEEDED} are needed.
 */
public final class TerraOmnia {

    /** The advancement id for riding every counted biome. */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(
            "dungeontrain", "dungeon_train/ridden_biomes_all");

    /** The earlier advancement id, for {@link #OLD_THRESHOLD} ridden biomes. */
    public static final ResourceLocation OLD_ID = ResourceLocation.fromNamespaceAndPath(
            "dungeontrain", "dungeon_train/ridden_biomes_150");

    public static final int OLD_THRESHOLD = 150;

    public static final String ACTION = "rode_every_biome";

    /** Mod namespaces in group order, after the three vanilla groups. */
    private static final List<String> MOD_ORDER =
            List.of("biomesoplenty", "betternether", "betterend", "deeperdarker");

    /** Biomes left out of the population entirely. */
    static final Set<ResourceLocation> EXCLUDED = Set.of(
            ResourceLocation.withDefaultNamespace("the_void"),
            ResourceLocation.fromNamespaceAndPath("terrablender", "deferred_placeholder"),
            ResourceLocation.fromNamespaceAndPath("betterend", "empty_aurora_cave"),
            ResourceLocation.fromNamespaceAndPath("betterend", "empty_end_cave"),
            ResourceLocation.fromNamespaceAndPath("betterend", "empty_smaragdant_cave"),
            ResourceLocation.fromNamespaceAndPath("betterend", "jade_cave"),
            ResourceLocation.fromNamespaceAndPath("betterend", "lush_aurora_cave"),
            ResourceLocation.fromNamespaceAndPath("betterend", "lush_smaragdant_cave"),
            ResourceLocation.fromNamespaceAndPath("betternether", "nether_mushroom_forest_edge"),
            ResourceLocation.fromNamespaceAndPath("betternether", "nether_swampland_terraces"),
            ResourceLocation.fromNamespaceAndPath("betternether", "upside_down_forest_cleared"),
            ResourceLocation.fromNamespaceAndPath("betternether", "wart_forest_edge"));

    /** Rare biomes, of which only {@link #RARE_NEEDED} must be ridden. */
    public static final Set<ResourceLocation> RARE = Set.of(
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "wintry_origin_valley"),
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "origin_valley"),
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "hot_springs"),
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "auroral_garden"),
            ResourceLocation.fromNamespaceAndPath("biomesoplenty", "tropics"));

    /** How many rare biomes count towards completion. */
    public static final int RARE_NEEDED = 2;

    // Sort groups: vanilla overworld, nether and end, then each mod in MOD_ORDER, then everything else.
    private static final int OVERWORLD = 0;
    private static final int NETHER = 1;
    private static final int END = 2;

    /**
     * One slot after the three vanilla groups and every listed mod, so unlisted namespaces always
     * sort last.
     */
    private static final int OTHER = 3 + MOD_ORDER.size();

    private TerraOmnia() {}

    /**
     * Whether {@code ridden} covers every common biome of {@code all} and enough of its rares; false
     * when nothing in {@code all} counts.
     */
    public static boolean isComplete(Set<ResourceLocation> ridden, Collection<ResourceLocation> all) {
        Progress result = progress(ridden, all);
        // The needed > 0 check keeps an empty or all-excluded population from counting as
        // complete, since 0 >= 0 would otherwise pass.
        return result.needed() > 0 && result.counted() >= result.needed();
    }

    public static boolean isComplete(Set<ResourceLocation> ridden, Registry<Biome> registry) {
        return isComplete(ridden, ordered(registry).keySet());
    }

    /** True when {@code have} names every biome in {@code all}; false for an empty {@code all}. */
    public static boolean holdsEvery(Set<ResourceLocation> have, Collection<ResourceLocation> all) {
        return !all.isEmpty() && have.containsAll(all);
    }

    public static boolean holdsEvery(Set<ResourceLocation> have, Registry<Biome> registry) {
        return holdsEvery(have, ordered(registry).keySet());
    }

    /** Ridden biomes counted and the number needed; rare biomes count up to {@link #RARE_NEEDED}. */
    public record Progress(int counted, int needed) {}

    /**
     * Rare biomes absent from all add nothing to needed; with one rare in all, only one is needed.
     * Example: 100 common and 5 rare give needed 102; riding 90 common and 4 rare gives counted
     * 92.
     */
    public static Progress progress(Set<ResourceLocation> ridden, Collection<ResourceLocation> all) {
        int common = 0;
        int commonRidden = 0;
        int rare = 0;
        int rareRidden = 0;
        for (ResourceLocation id : all) {
            boolean held = ridden.contains(id);
            if (RARE.contains(id)) {
                rare++;
                if (held) {
                    rareRidden++;
                }
            } else {
                common++;
                if (held) {
                    commonRidden++;
                }
            }
        }
        int rareNeeded = Math.min(RARE_NEEDED, rare);
        // Rares ridden beyond rareNeeded are capped so extra rares cannot make up for missing
        // common biomes.
        return new Progress(commonRidden + Math.min(rareRidden, rareNeeded), common + rareNeeded);
    }

    /** True for a rare biome missing from {@code ridden} while enough rares are already ridden. */
    public static boolean isSpareRare(ResourceLocation biome, Set<ResourceLocation> ridden) {
        return RARE.contains(biome)
                && !ridden.contains(biome)
                && ridden.stream().filter(RARE::contains).count() >= RARE_NEEDED;
    }

    /** Every counted biome of the registry with its group, sorted by group and then id. */
    public static Map<ResourceLocation, Integer> ordered(Registry<Biome> registry) {
        Map<ResourceLocation, Integer> groups = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, but the real order comes from the sort in the
        // overload below.
        registry.holders().forEach(h -> groups.put(h.key().location(), groupOf(h)));
        return ordered(groups);
    }

    /** Drops excluded biomes and sorts by group, then by the full id string including its namespace. */
    static Map<ResourceLocation, Integer> ordered(Map<ResourceLocation, Integer> groups) {
        List<Map.Entry<ResourceLocation, Integer>> entries = new ArrayList<>(groups.entrySet());
        // Excluded biomes are dropped before sorting, so they neither count nor take a place in
        // the order.
        entries.removeIf(e -> EXCLUDED.contains(e.getKey()));
        // Group number first, so vanilla overworld, nether, end, then each listed mod namespace,
        // then all others; ties fall to the id string.
        entries.sort(Map.Entry.<ResourceLocation, Integer>comparingByValue()
                .thenComparing(Map.Entry.<ResourceLocation, Integer>comparingByKey(
                        Comparator.comparing(ResourceLocation::toString))));
        Map<ResourceLocation, Integer> out = new LinkedHashMap<>();
        entries.forEach(e -> out.put(e.getKey(), e.getValue()));
        return out;
    }

    private static int groupOf(Holder<Biome> biome) {
        // An unbound holder with no key gets an empty namespace and lands in the catch-all group.
        String namespace = biome.unwrapKey().map(k -> k.location().getNamespace()).orElse("");
        boolean nether = biome.is(BiomeTags.IS_NETHER);
        boolean end = biome.is(BiomeTags.IS_END);
        return groupOf(namespace, nether, end);
    }

    static int groupOf(String namespace, boolean nether, boolean end) {
        if ("minecraft".equals(namespace)) {
            // Nether takes precedence if a vanilla biome carries both tags.
            return nether ? NETHER : end ? END : OVERWORLD;
        }
        int mod = MOD_ORDER.indexOf(namespace);
        // Mod groups start at 3, after the three vanilla groups; for example deeperdarker is index
        // 3 in MOD_ORDER and so group 6, and unknown namespaces get OTHER, 7.
        return mod >= 0 ? 3 + mod : OTHER;
    }

    /**
     * The first ids of {@code order} missing from {@code have}, as many as it takes to bring
     * {@code have} up to {@code target}; empty when it already holds that many.
     */
    public static List<ResourceLocation> topUp(Set<ResourceLocation> have, Collection<ResourceLocation> order,
                                               int target) {
        List<ResourceLocation> add = new ArrayList<>();
        // Zero or negative when have already reaches target, so the loop stops at once and the
        // result is empty.
        int missing = target - have.size();
        for (ResourceLocation id : order) {
            // Checked before each id so the list never exceeds the shortfall; for have of 148 and
            // target 150, at most two ids are added.
            if (add.size() >= missing) {
                break;
            }
            // Ids already held are skipped, so the earliest missing ids in order are the ones
            // chosen; if order runs out the result can be shorter than the shortfall.
            if (!have.contains(id)) {
                add.add(id);
            }
        }
        // Returns an unmodifiable list so callers cannot change the chosen ids.
        return List.copyOf(add);
    }

}
