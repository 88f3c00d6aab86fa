package games.brennan.dungeontrain.editor;

/** One weighted entry of a {@link ContainerContentsPool}: an item id and its pick weight. */
public record ContainerContentsEntry(String itemId, int weight) {

    /** Whether this entry is air: picked like any other, but fills nothing. */
    public boolean isAir() {
        // An exact match: "air" without its namespace is an ordinary item id here.
        return "minecraft:air".equals(itemId);
    }
}
