package games.brennan.dungeontrain.editor;

import java.util.List;

/**
 * A container's weighted loot pool: between {@code fillMin} and {@code fillMax} slots are filled, each
 * by a weighted pick from {@code entries}. {@code vaultKey} is the key item a vault holding the pool takes.
 */
public record ContainerContentsPool(int fillMin, int fillMax, List<ContainerContentsEntry> entries, String vaultKey) {

    /** No loot, keyed to the plain trial key. */
    public static ContainerContentsPool empty() {
        // Takes the first entry of VaultLoot.KEY_CYCLE, so that list must not be empty.
        return new ContainerContentsPool(0, 0, List.of(), VaultLoot.KEY_CYCLE.get(0));
    }

    /** This pool with {@code key} as its vault key. */
    public ContainerContentsPool withVaultKey(String key) {
        return new ContainerContentsPool(fillMin, fillMax, entries, key);
    }

    /** This pool with {@code min} as its fill minimum. */
    public ContainerContentsPool withFillMin(int min) {
        return new ContainerContentsPool(min, fillMax, entries, vaultKey);
    }

    /** The sum of the entries' weights. */
    public int totalWeight() {
        // Zero or negative totals make the roller return no stacks.
        return entries.stream().mapToInt(ContainerContentsEntry::weight).sum();
    }
}
