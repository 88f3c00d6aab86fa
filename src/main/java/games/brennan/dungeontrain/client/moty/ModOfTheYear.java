package games.brennan.dungeontrain.client.moty;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Optional;

/**
 * The Mod of the Year 2026 contest timeline. Two separate phases:
 *
 * <ul>
 *   <li><b>Nominations</b> — nominate a modpack and a mod.</li>
 *   <li><b>Voting</b> — vote for the finalists.</li>
 * </ul>
 *
 * <p>Also decides which ask the popup should make next for a player.</p>
 */
public final class ModOfTheYear {

    private ModOfTheYear() {}

    public enum Phase {
        /** Between contests (or not yet launched). */
        NONE,
        /** Nominations are open. */
        NOMINATE,
        /** Voting is open. */
        VOTE
    }

    /** Which of the four asks the popup can make. */
    public enum Ask {
        /**
         * Declaration order matters. nextAsk offers the modpack ask before the mod ask within each
         * phase.
         */
        NOMINATE_MODPACK(true, false),
        NOMINATE_MOD(false, false),
        VOTE_MODPACK(true, true),
        VOTE_MOD(false, true);

        private final boolean modpack;
        private final boolean voting;

        Ask(boolean modpack, boolean voting) {
            this.modpack = modpack;
            this.voting = voting;
        }

        public boolean modpack() {
            return modpack;
        }

        public boolean voting() {
            return voting;
        }

        /** The CurseForge page the matching button opens — nomination form or voting page. */
        public String contestUrl() {
            return voting ? VOTE_URL : NOMINATION_URL;
        }

        /** Stable lowercase id for {@link games.brennan.dungeontrain.client.analytics.UiAnalytics}. */
        public String analyticsTarget() {
            // Locale.ROOT keeps the id stable regardless of the player's locale. For example,
            // VOTE_MOD becomes "moty_vote_mod".
            return "moty_" + name().toLowerCase(Locale.ROOT);
        }
    }

    /** Which of the four asks the player has already acted on. */
    public record Done(boolean modpackNominated,
                       boolean modNominated,
                       boolean modpackVoted,
                       boolean modVoted) {}

    /** Analytics target suffix for "already did it". */
    public static final String DONE_SUFFIX = "_done";

    /** Analytics target suffix for closing the popup without an answer. */
    public static final String LATER_SUFFIX = "_later";

    /** Contest windows; both ends are inclusive. */
    static final LocalDate NOMINATIONS_OPEN = LocalDate.of(2026, 10, 26);
    static final LocalDate NOMINATIONS_CLOSE = LocalDate.of(2026, 11, 9);
    static final LocalDate VOTING_OPEN = LocalDate.of(2026, 12, 7);
    static final LocalDate VOTING_CLOSE = LocalDate.of(2026, 12, 17);

    public static final String NOMINATION_URL = "https://links.curseforge.com/moty2026-nominations-lp";
    public static final String VOTE_URL =
            "https://mod.curseforge.com/minecraft-mod-of-the-year-2026/";

    /** Lowest NPS score that counts as a recommendation. */
    public static final int RECOMMEND_THRESHOLD = 8;

    // ---- contest state ---------------------------------------------------------------------

    /**
     * Whether the modpack / the mod is a finalist. While both are false the voting
     * {@link Ask}s stay unreachable ({@link #phaseOn} never reports {@link Phase#VOTE}).
     */
    public static final boolean MODPACK_IS_FINALIST = false;
    public static final boolean MOD_IS_FINALIST = false;

    // ---- timing ----------------------------------------------------------------------------

    /**
     * Which MOTY phase {@code today} falls in. Voting is only reported when there is a
     * finalist in at least one category.
     */
    public static Phase phaseOn(LocalDate today) {
        // While both finalist flags are false, this reports only NOMINATE or NONE.
        return phaseOn(today, MODPACK_IS_FINALIST || MOD_IS_FINALIST);
    }

    /**
     * Nominations are checked first. The windows do not overlap, so the order only matters if the
     * dates are changed to overlap.
     */
    static Phase phaseOn(LocalDate today, boolean anyFinalist) {
        if (within(today, NOMINATIONS_OPEN, NOMINATIONS_CLOSE)) {
            return Phase.NOMINATE;
        }
        if (anyFinalist && within(today, VOTING_OPEN, VOTING_CLOSE)) {
            return Phase.VOTE;
        }
        return Phase.NONE;
    }

    /** Whether an NPS score counts as a recommendation. */
    public static boolean isRecommendation(int npsScore) {
        // An 8 counts as a recommendation and a 7 does not.
        return npsScore >= RECOMMEND_THRESHOLD;
    }

    /**
     * "Should this player be asked at all?" — yes if they ever recommended the game, or their
     * latest NPS score is a recommendation.
     */
    public static boolean qualifies(boolean everRecommended, int lastNpsScore) {
        return everRecommended || isRecommendation(lastNpsScore);
    }

    /** Which ask to surface right now, or empty when there is nothing left to ask. */
    public static Optional<Ask> nextAsk(Phase phase, boolean qualifies, Done done) {
        return nextAsk(phase, qualifies, done, MODPACK_IS_FINALIST, MOD_IS_FINALIST);
    }

    /**
     * Returns at most one ask. A player who has finished the modpack ask is then offered the mod
     * ask, and after both are done the result is empty.
     */
    static Optional<Ask> nextAsk(Phase phase, boolean qualifies, Done done,
                                 boolean modpackFinalist, boolean modFinalist) {
        if (!qualifies) {
            return Optional.empty();
        }
        return switch (phase) {
            case NONE -> Optional.empty();
            case NOMINATE -> !done.modpackNominated() ? Optional.of(Ask.NOMINATE_MODPACK)
                    : !done.modNominated() ? Optional.of(Ask.NOMINATE_MOD)
                    : Optional.empty();
            // A category can't be voted for unless it has a finalist.
            case VOTE -> modpackFinalist && !done.modpackVoted() ? Optional.of(Ask.VOTE_MODPACK)
                    : modFinalist && !done.modVoted() ? Optional.of(Ask.VOTE_MOD)
                    : Optional.empty();
        };
    }

    private static boolean within(LocalDate day, LocalDate first, LocalDate last) {
        // Both bounds are inclusive, so the opening and closing days are both inside the window.
        return !day.isBefore(first) && !day.isAfter(last);
    }
}
