/*
 * Builds the one-row candle-count popup for the block-variant menu and converts between button
 * indices and VariantCandles values. Button 0 means as placed, 1 means random, and 2 to 5 mean
 * fixed counts 1 to 4. rows highlights the current value through selected, apply maps a chosen
 * index back, and shortLabel gives a compact caption.
 */
package games.brennan.dungeontrain.client.menu.blockvariant;

import games.brennan.dungeontrain.client.menu.MenuLang;
import games.brennan.dungeontrain.editor.VariantCandles;

import java.util.List;

final class CandlePopupLayout {
    static final int SECTION_COUNT = 0;

    private static final int OPTION_AS_PLACED = 0;
    private static final int OPTION_RANDOM = 1;

    private CandlePopupLayout() {}

    static List<GrowthPopupLayout.Row> rows(VariantCandles candles, double panelW, double halfH) {
        String[] buttons = new String[6];
        buttons[0] = MenuLang.t("block_variant.as_placed");
        buttons[1] = MenuLang.t("block_variant.candles_random");
        // Fills slots 2 to 5 with labels "1" to "4", so slot index equals count plus one.
        for (int n = 1; n <= 4; n++) buttons[1 + n] = Integer.toString(n);

        // Sits 0.02 inside the panel's left border but never further left than -1.095.
        double left = Math.max(-panelW / 2.0 + 0.02, -1.095);
        double panelTop = halfH + 0.04;
        return List.of(new GrowthPopupLayout.Row(
                SECTION_COUNT,
                MenuLang.t("block_variant.candles_count"),
                buttons,
                selected(candles),
                left,
                left + 2.19,
                panelTop,
                panelTop + 0.26));
    }

    static VariantCandles apply(int option) {
        if (option == OPTION_AS_PLACED) return VariantCandles.AS_PLACED;
        if (option == OPTION_RANDOM) return VariantCandles.RANDOM;
        // Inverse of selected, for example option 3 gives fixed(2).
        return VariantCandles.fixed(option - 1);
    }

    static String shortLabel(VariantCandles candles) {
        if (candles.isDefault()) return MenuLang.t("block_variant.candles");
        // Fixed counts render as a multiplication sign plus the count, for example ×3.
        return candles.isRandom() ? MenuLang.t("block_variant.candles_random") : "\u00d7" + candles.count();
    }

    private static int selected(VariantCandles candles) {
        if (candles.isDefault()) return OPTION_AS_PLACED;
        // Count 3 maps to option 4, matching the button labels built in rows.
        return candles.isRandom() ? OPTION_RANDOM : 1 + candles.count();
    }
}
