package games.brennan.dungeontrain.client.menu.blockvariant;

import games.brennan.dungeontrain.client.menu.MenuLang;
import games.brennan.dungeontrain.editor.FlowerPots;
import games.brennan.dungeontrain.editor.VariantPot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * The Flower Pot tool's editing layout. A pot is built from the <em>pool</em> under the top
 * "On" switch:
 * <ul>
 *   <li><b>Plants</b> — the chosen pool is shown as an itemized, item<em>less</em> list (4 per
 *       row); each entry is a button.</li>
 *   <li><b>Add</b> — a ◂ name ▸ arrow picker steps through every known plant; ＋ adds the
 *       shown plant to the pool.</li>
 *   <li><b>Held / Random</b> — the picture-mode buttons.</li>
 * </ul>
 */
final class PotPopupLayout {

    private PotPopupLayout() {}

    /** Model-section indices the layout and controller share. */
    static final int SECTION_ON = 0;
    static final int SECTION_BROWSE = 1;
    static final int SECTION_ACTIONS = 2;
    /** Pool-plant rows start here. */
    static final int SECTION_LIST = 10;

    /** Indices of the Add row's buttons. */
    static final int BROWSE_PREV = 0;
    static final int BROWSE_NAME = 1;
    static final int BROWSE_NEXT = 2;
    static final int BROWSE_ADD = 3;

    /** Indices of the picture-mode buttons. */
    static final int ACTION_HELD = 0;
    static final int ACTION_RANDOM = 1;

    /** Pool plants per row. */
    static final int PER_ROW = 4;
    /** "No selection" sentinel for click feedback. */
    private static final int NONE_LIT = 99;
    /** Longest plant name shown before it is shortened to fit a button. */
    private static final int MAX_NAME = 10;

    /** The tool's browse cursor. */
    private static int browse;

    /**
     * Rows come out top to bottom in spec order: the On switch, then the pool rows, then Add, then
     * Held / Random. Each one carries its section id so that the controller can map clicks back to
     * it. When the pot is off, only the On row is returned.
     */
    static List<GrowthPopupLayout.Row> rows(VariantPot pot, double panelW, double halfH) {
        List<Object[]> spec = new ArrayList<>();
        spec.add(new Object[]{SECTION_ON, MenuLang.t("block_variant.pot"),
                new String[]{MenuLang.t("block_variant.as_placed"), MenuLang.t("block_variant.pot_pick")},
                pot.on() ? 1 : 0});
        if (pot.on()) {
            if (pot.plants().isEmpty()) {
                // An empty pool shows a single "any" entry.
                spec.add(new Object[]{SECTION_LIST, MenuLang.t("block_variant.pot_plants"),
                        new String[]{MenuLang.t("block_variant.pot_any")}, 0});
            } else {
                // Cuts the pool into rows of PER_ROW. For example, 9 plants make rows k=0..2
                // holding 4, 4 and 1 entries, with sections 10, 11 and 12.
                for (int k = 0; k * PER_ROW < pot.plants().size(); k++) {
                    List<ResourceLocation> slice = pot.plants()
                            .subList(k * PER_ROW, Math.min(pot.plants().size(), (k + 1) * PER_ROW));
                    String[] names = new String[slice.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = plantName(slice.get(i));
                    }
                    // "Plants" labels the first row only. No lit entry.
                    spec.add(new Object[]{SECTION_LIST + k,
                            k == 0 ? MenuLang.t("block_variant.pot_plants") : "", names, NONE_LIT});
                }
            }

            // This can be null when no plants are known at all. The name button then shows a dash,
            // and ＋ has nothing to add.
            ResourceLocation shown = browsed();
            spec.add(new Object[]{SECTION_BROWSE, "",
                    new String[]{"◂", shown == null ? "—" : plantName(shown),
                        "▸", MenuLang.t("block_variant.pot_add")},
                    NONE_LIT});

            spec.add(new Object[]{SECTION_ACTIONS, "",
                    new String[]{MenuLang.t("block_variant.pot_held"),
                        MenuLang.t("block_variant.painting_random")},
                    pot.isRandom() ? ACTION_RANDOM : NONE_LIT});
        }

        // The left edge is clamped to within 0.02 of the panel's left side, but never further left
        // than -1.095. Every row is 2.19 wide.
        double left = Math.max(-panelW / 2 + 0.02, -1.095);
        List<GrowthPopupLayout.Row> rows = new ArrayList<>(spec.size());
        // One consistent row height, stacked bottom-up from a small margin above halfH.
        double rowH = 0.26;
        double margin = 0.04;
        double base = halfH + margin;
        for (int i = 0; i < spec.size(); i++) {
            Object[] s = spec.get(i);
            // The first spec entry ends up at the top. With 4 rows, row 0 sits at base + 3 * 0.26
            // and the last row sits at base.
            int fromBottom = spec.size() - 1 - i;
            double bottom = base + fromBottom * rowH;
            rows.add(new GrowthPopupLayout.Row((Integer) s[0], (String) s[1],
                    (String[]) s[2], (Integer) s[3], left, left + 2.19, bottom, bottom + rowH));
        }
        return rows;
    }

    /** The pool plant at a list row's option, or {@code null} if the slot is empty. */
    @Nullable
    static ResourceLocation listedPlant(VariantPot pot, int section, int option) {
        // The single "any" entry of an empty pool sits in SECTION_LIST but maps to no plant, so it
        // returns null here.
        if (section < SECTION_LIST || pot.plants().isEmpty()) {
            return null;
        }
        // This inverts the row slicing in rows(). For example, section 12 with option 1 gives
        // index 2 * 4 + 1 = 9.
        int at = (section - SECTION_LIST) * PER_ROW + option;
        return at < pot.plants().size() ? pot.plants().get(at) : null;
    }

    /** Step the browse cursor, wrapping around. */
    static void stepBrowse(int step) {
        List<ResourceLocation> all = FlowerPots.allPlants();
        if (all.isEmpty()) {
            return;
        }
        // floorMod keeps the cursor in range for negative steps. For example, stepping -1 from 0
        // over 5 plants lands on 4.
        browse = Math.floorMod(browse + step, all.size());
    }

    /** The plant ＋ adds, or {@code null} if there is nothing to browse. */
    @Nullable
    static ResourceLocation browsed() {
        List<ResourceLocation> all = FlowerPots.allPlants();
        if (all.isEmpty()) {
            return null;
        }
        // The cursor is wrapped again here because the plant list may have shrunk since the last
        // step.
        return all.get(Math.floorMod(browse, all.size()));
    }

    /** One-word summary for the cycling tool-bar button. */
    static String shortLabel(VariantPot pot) {
        if (!pot.on()) {
            return MenuLang.t("block_variant.pot");
        }
        if (pot.isRandom()) {
            return MenuLang.t("block_variant.painting_random");
        }
        // With one plant the label is its name; otherwise it is a count. An empty pool therefore
        // reads "×0".
        return pot.plants().size() == 1 ? plantName(pot.plants().get(0))
                : "×" + pot.plants().size();
    }

    /** The registry path of a plant, short enough for a popup button. */
    static String plantName(ResourceLocation id) {
        String path = id.getPath();
        // Longer paths keep 9 characters plus an ellipsis, so the label is exactly MAX_NAME wide.
        return path.length() <= MAX_NAME ? path : path.substring(0, MAX_NAME - 1) + "…";
    }
}
