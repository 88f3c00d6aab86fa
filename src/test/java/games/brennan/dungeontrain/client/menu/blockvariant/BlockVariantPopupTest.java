/*
 * Checks the block-variant popup layouts. Candle rows turn an option into a variant and back into
 * the selected button. Pot rows grow with the listed plants and step through a shared plant list.
 * The default language is loaded once so labels come out as English text.
 */
package games.brennan.dungeontrain.client.menu.blockvariant;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.editor.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockVariantPopupTest {
    @BeforeAll
    static void language() {
        Boot.boot();
        Language.inject(Language.loadDefault());
    }

    @Test
    void candleButtonsAndOptionsAreInverses() {
        for (int option = 0; option < 6; option++) {
            // apply makes a candle variant from the option index and rows reads the selected index
            // back, so all six options must survive the round trip.
            GrowthPopupLayout.Row row = CandlePopupLayout.rows(CandlePopupLayout.apply(option), 3, 0.5).get(0);
            assertEquals(option, row.selected());
            assertArrayEquals(new String[]{"As placed", "Random", "1", "2", "3", "4"}, row.buttons());
        }
        assertEquals(-0.98, CandlePopupLayout.rows(VariantCandles.RANDOM, 2, 0.5).get(0).left(), 1e-9);
    }

    @Test
    void potRowsListedPlantsAndBrowsing() {
        // With no pot variant, only section 0 is shown.
        assertEquals(List.of(0), PotPopupLayout.rows(VariantPot.NONE, 3, 0.5).stream().map(GrowthPopupLayout.Row::section).toList());

        List<GrowthPopupLayout.Row> any = PotPopupLayout.rows(VariantPot.RANDOM, 3, 0.5);
        // A random pot adds plant section 10, holding a single Any button, plus sections 1 and 2.
        // The fourth row has the random action selected, and section 10 lists no plant.
        assertEquals(List.of(0, 10, 1, 2), any.stream().map(GrowthPopupLayout.Row::section).toList());
        assertArrayEquals(new String[]{"Any"}, any.get(1).buttons());
        assertEquals(PotPopupLayout.ACTION_RANDOM, any.get(3).selected());
        assertNull(PotPopupLayout.listedPlant(VariantPot.RANDOM, 10, 0));

        List<ResourceLocation> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.add(ResourceLocation.fromNamespaceAndPath("m", "plant_number_" + i));
        VariantPot pot = VariantPot.of(nine);
        List<GrowthPopupLayout.Row> rows = PotPopupLayout.rows(pot, 3, 0.5);
        // Nine plants fill sections 10 to 12, with the last section holding only the ninth plant,
        // at column 0.
        assertEquals(List.of(0, 10, 11, 12, 1, 2), rows.stream().map(GrowthPopupLayout.Row::section).toList());
        assertEquals(List.of("Pot", "Plants", "", "", "", ""), rows.stream().map(GrowthPopupLayout.Row::label).toList());
        // Long plant ids are cut short with an ellipsis.
        assertArrayEquals(new String[]{"plant_num\u2026"}, rows.get(3).buttons());
        // The bottom reported on the first row is 0.54 plus 0.26 for each of the five rows after
        // it.
        assertEquals(0.54 + 5 * 0.26, rows.get(0).bottom(), 1e-9);
        assertEquals(nine.get(8), PotPopupLayout.listedPlant(pot, 12, 0));
        assertNull(PotPopupLayout.listedPlant(pot, 12, 1));
        assertNull(PotPopupLayout.listedPlant(pot, PotPopupLayout.SECTION_BROWSE, 0));

        List<ResourceLocation> all = FlowerPots.allPlants();
        int at = all.indexOf(PotPopupLayout.browsed());
        // The browsed plant is static. Stepping by -(at + 1) from index at wraps past 0 to the
        // last plant; for example, from 4 a step of -5 reaches -1. The forward step then restores
        // it for other tests.
        PotPopupLayout.stepBrowse(-1 - at);
        assertEquals(all.get(all.size() - 1), PotPopupLayout.browsed());
        PotPopupLayout.stepBrowse(1 + at);
    }
}
