package games.brennan.dungeontrain.client.menu.blockvariant;

/** Shared pieces of the block-variant popup layouts. */
final class GrowthPopupLayout {

    private GrowthPopupLayout() {}

    /**
     * One popup row: its section id, label, button labels and the lit button (out of range for
     * none), placed between {@code left}/{@code right} and {@code bottom}/{@code top} in panel units.
     */
    record Row(int section, String label, String[] buttons, int selected,
               double left, double right, double bottom, double top) {}
}
