package games.brennan.dungeontrain.client.moty;

import games.brennan.dungeontrain.config.ClientDisplayConfig;

import java.time.Clock;
import java.time.LocalDate;
import java.util.Optional;

import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Decides when the {@link ModOfTheYearPopupScreen} asks, from the date and the client's settings, and
 * shows it over the title screen once per game session.
 */
@EventBusSubscriber(modid = "dungeontrain", value = Dist.CLIENT)
public final class ModOfTheYearPopupHandler {

    /** Where today's date comes from. */
    static Clock clock = Clock.systemDefaultZone();

    /** Set once the popup has shown this session, so "later" returns to the title screen for good. */
    static boolean shownThisSession;

    private ModOfTheYearPopupHandler() {}

    /** The ask to show now: today's phase, whether the player qualifies, and what they have done. */
    public static Optional<ModOfTheYear.Ask> nextAsk() {
        // Settings are read afresh here on every call.
        boolean qualifies = ModOfTheYear.qualifies(
                ClientDisplayConfig.everRecommended(), ClientDisplayConfig.lastNpsScore());
        // Reads the date through the clock field, so a replaced clock changes the phase.
        return ModOfTheYear.nextAsk(ModOfTheYear.phaseOn(LocalDate.now(clock)), qualifies,
                ClientDisplayConfig.motyDone());
    }

    /** Opens the popup in place of the title screen when an ask is pending and none showed yet. */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Any other screen passes through unchanged. After one showing, no ask appears again this
        // session.
        if (shownThisSession || !(event.getNewScreen() instanceof TitleScreen title)) return;
        nextAsk().ifPresent(ask -> {
            // Set before the swap, so a TitleScreen opened again from the popup doesn't bring it
            // back.
            shownThisSession = true;
            event.setNewScreen(new ModOfTheYearPopupScreen(title, ask));
        });
    }
}
