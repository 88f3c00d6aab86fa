package games.brennan.dungeontrain.client.moty;

import com.mojang.logging.LogUtils;

import games.brennan.dungeontrain.client.analytics.UiAnalytics;
import games.brennan.dungeontrain.config.ClientDisplayConfig;

import java.net.URI;
import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.slf4j.Logger;

/**
 * The modal behind {@link ModOfTheYearPopupHandler}: a card over a dimmed backdrop asking the
 * player to nominate or vote in Mod of the Year.
 *
 * <p>Three buttons: <b>open the page</b> marks the ask done and opens the CurseForge link behind
 * the outbound-link confirm; <b>already did it</b> marks the ask done; <b>later</b> just closes.
 * After an answer the next pending ask, if any, is shown.</p>
 */
public final class ModOfTheYearPopupScreen extends Screen {

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final String KEY = "gui.dungeontrain.moty.";

    private static final int CARD_W = 260;
    private static final int PAD = 14;
    private static final int LINE_STEP = 12;
    private static final int BUTTON_H = 20;
    private static final int BUTTON_GAP = 8;
    private static final int GAP_TITLE = 9;
    private static final int GAP_BODY = 12;

    private static final int BACKDROP_DIM = 0x99000000;
    private static final int CARD_BG = 0xF01A1A1E;
    private static final int CARD_BORDER = 0xFF3A3A42;
    private static final int COLOR_TITLE = 0xFFFFFFFF;
    private static final int COLOR_BODY = 0xFFE0E0E0;

    private final Screen parent;
    private final ModOfTheYear.Ask ask;
    /** Set once the player has answered; any exit before that counts as "later". */
    private boolean answered;

    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int centerX;
    private List<FormattedCharSequence> bodyLines = List.of();
    private int titleY;
    private int bodyY;

    public ModOfTheYearPopupScreen(Screen parent, ModOfTheYear.Ask ask) {
        super(Component.translatable(KEY + "title"));
        this.parent = parent;
        this.ask = ask;
        // Counted once per screen instance. This includes each follow-up screen that
        // showNextOrClose creates.
        UiAnalytics.shown("moty_popup", ask.analyticsTarget());
    }

    /** Which of the four bodies this ask needs (see the message keys in the lang file). */
    private String messageKey() {
        return switch (ask) {
            case NOMINATE_MODPACK -> "message.nominate";
            case NOMINATE_MOD -> "message.nominate_mod";
            case VOTE_MODPACK -> "message.vote";
            case VOTE_MOD -> "message.vote_mod";
        };
    }

    @Override
    protected void init() {
        int innerWidth = CARD_W - PAD * 2;
        // Wraps the body text to the card's inner width. The number of resulting lines drives the
        // card height below.
        bodyLines = font.split(Component.translatable(KEY + messageKey()), innerWidth);

        int contentH = GAP_TITLE + font.lineHeight + bodyLines.size() * LINE_STEP
                + GAP_BODY + BUTTON_H;
        panelW = CARD_W;
        panelH = PAD + contentH + PAD;
        panelX = (width - panelW) / 2;
        // Keeps the card at least 16 pixels from the top, even when the screen is too short to
        // center it.
        panelY = Math.max(16, (height - panelH) / 2);
        centerX = panelX + panelW / 2;

        int cursor = panelY + PAD;
        titleY = cursor;
        cursor += font.lineHeight + GAP_TITLE;
        bodyY = cursor;
        cursor += bodyLines.size() * LINE_STEP + GAP_BODY;

        int innerLeft = panelX + PAD;
        // Three buttons share the inner width, with two gaps between them. For example, (232 - 16)
        // / 3 = 72.
        int buttonW = (innerWidth - BUTTON_GAP * 2) / 3;

        // One row: open the contest page (verb matches the phase), already did it, later.
        addRenderableWidget(Button.builder(
                        Component.translatable(KEY + "button." + (ask.voting() ? "vote" : "nominate")),
                        b -> openContest())
                .bounds(innerLeft, cursor, buttonW, BUTTON_H)
                .build());
        addRenderableWidget(Button.builder(
                        Component.translatable(KEY + "button.done"),
                        b -> alreadyDid())
                .bounds(innerLeft + buttonW + BUTTON_GAP, cursor, buttonW, BUTTON_H)
                .build());
        // The Later button absorbs any rounding remainder, so the row ends exactly at the inner
        // right edge.
        int laterX = innerLeft + (buttonW + BUTTON_GAP) * 2;
        addRenderableWidget(Button.builder(
                        Component.translatable(KEY + "button.later"),
                        b -> onClose())
                .bounds(laterX, cursor, innerLeft + innerWidth - laterX, BUTTON_H)
                .build());
    }

    /**
     * "Open the page" — marks the ask done ({@link ClientDisplayConfig#markMotyDone}) and opens
     * the contest page behind the outbound-link confirm, then moves on.
     */
    private void openContest() {
        String url = ask.contestUrl();
        String target = ask.analyticsTarget();
        // This is set before any screen change. Otherwise leaving via setScreen or onClose would
        // also log this as "later".
        answered = true;
        // Marked done before the confirm dialog appears. Declining the link still counts as
        // answered.
        ClientDisplayConfig.markMotyDone(ask);
        LOGGER.info("ModOfTheYearPopup: {} clicked — opening {}", ask, url);
        UiAnalytics.click("moty_popup", target);
        minecraft.setScreen(new ConfirmLinkScreen(yes -> {
            UiAnalytics.confirm("moty_popup", target, yes);
            if (yes) {
                Util.getPlatform().openUri(URI.create(url));
            }
            // This runs whether or not the player confirmed, so a declined link still moves on to
            // the next ask.
            showNextOrClose();
        }, url, true));
    }

    /** "Already did it" — marks the ask done without opening anything. */
    private void alreadyDid() {
        LOGGER.info("ModOfTheYearPopup: 'Already did' clicked for {}", ask);
        answered = true;
        UiAnalytics.click("moty_popup", ask.analyticsTarget() + ModOfTheYear.DONE_SUFFIX);
        ClientDisplayConfig.markMotyDone(ask);
        showNextOrClose();
    }

    /** Shows the next pending ask, or returns to the parent screen. */
    private void showNextOrClose() {
        // This is re-queried after markMotyDone, so the just-answered ask is not offered again.
        Optional<ModOfTheYear.Ask> next = ModOfTheYearPopupHandler.nextAsk();
        if (next.isPresent()) {
            LOGGER.info("ModOfTheYearPopup: following on with {}", next.get());
            // Passes the original parent along, so closing the last popup in a chain returns past
            // all of them.
            minecraft.setScreen(new ModOfTheYearPopupScreen(parent, next.get()));
        } else {
            onClose();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawn in layers: the dim backdrop, then the card, then the buttons through super.render.
        // Title and body are drawn last so they sit on top.
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        graphics.fill(0, 0, width, height, BACKDROP_DIM);
        graphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, CARD_BG);
        graphics.fill(panelX, panelY, panelX + panelW, panelY + 1, CARD_BORDER);
        graphics.fill(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, CARD_BORDER);
        graphics.fill(panelX, panelY, panelX + 1, panelY + panelH, CARD_BORDER);
        graphics.fill(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, CARD_BORDER);

        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(font, title, centerX, titleY, COLOR_TITLE);
        int y = bodyY;
        for (FormattedCharSequence line : bodyLines) {
            graphics.drawCenteredString(font, line, centerX, y, COLOR_BODY);
            y += LINE_STEP;
        }
    }

    /** The backdrop is drawn once, in {@link #render}, so super.render does not draw it over the card. */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    /** Closing without an answer is recorded as {@code _later}. */
    @Override
    public void onClose() {
        // The flag is set here too, so a repeated close cannot log "later" a second time.
        if (!answered) {
            answered = true;
            UiAnalytics.click("moty_popup", ask.analyticsTarget() + ModOfTheYear.LATER_SUFFIX);
        }
        minecraft.setScreen(parent);
    }
}
