package games.brennan.dungeontrain.client.moty;

import games.brennan.dungeontrain.config.ClientDisplayConfig;

import java.time.Clock;
import java.time.LocalDate;
import java.util.Optional;

/** Decides when the {@link ModOfTheYearPopupScreen} asks, from the date and the client's settings. */
public final class ModOfTheYearPopupHandler {

    /** Where today's date comes from. */
    static Clock clock = Clock.systemDefaultZone();

    private ModOfTheYearPopupHandler() {}

    /** The ask to show now: today's phase, whether the player qualifies, and what they have done. */
    public static Optional<ModOfTheYear.Ask> nextAsk() {
        boolean qualifies = ModOfTheYear.qualifies(
                ClientDisplayConfig.everRecommended(), ClientDisplayConfig.lastNpsScore());
        return ModOfTheYear.nextAsk(ModOfTheYear.phaseOn(LocalDate.now(clock)), qualifies,
                ClientDisplayConfig.motyDone());
    }
}
