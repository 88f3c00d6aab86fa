/*
 * Checks the mod-of-the-year popup: which phase a date is in, which ask comes next, and how the
 * title screen shows the popup at most once a session and records answers. The second test fixes
 * the handler's static clock and writes a client config with a last score. It also captures
 * standard error, and it restores each of these in finally.
 */
package games.brennan.dungeontrain.client.moty;

import static org.junit.jupiter.api.Assertions.*;

import games.brennan.dungeontrain.Boot;
import games.brennan.dungeontrain.client.moty.ModOfTheYear.Ask;
import games.brennan.dungeontrain.client.moty.ModOfTheYear.Done;
import games.brennan.dungeontrain.client.moty.ModOfTheYear.Phase;
import games.brennan.dungeontrain.config.ClientDisplayConfig;

import java.io.*;
import java.nio.file.*;
import java.time.*;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ModOfTheYearTest {
    @Test
    void phasesAndAskOrder() {
        // Each case reads as date, flag and expected phase, with "-" meaning the flag is false.
        // Nominate runs from 10-26 to 11-09 with the flag false, and vote runs from 12-07 to 12-17
        // with it true. 10-25, 11-10 and 12-18 give NONE.
        for (String c : new String[]{"10-25 VOTE NONE", "10-26 - NOMINATE", "11-09 - NOMINATE", "11-10 VOTE NONE",
                "12-07 VOTE VOTE", "12-17 VOTE VOTE", "12-18 VOTE NONE"}) {
            String[] p = c.split(" ");
            assertEquals(Phase.valueOf(p[2]), ModOfTheYear.phaseOn(LocalDate.parse("2026-" + p[0]), p[1].equals("VOTE")), c);
        }
        // The one-argument overload gives NONE on 12-07, where passing true gives VOTE.
        assertEquals(Phase.NONE, ModOfTheYear.phaseOn(LocalDate.of(2026, 12, 7)));
        Done none = new Done(false, false, false, false);
        // With the second argument false, nothing is asked here.
        assertEquals(Optional.empty(), ModOfTheYear.nextAsk(Phase.NOMINATE, false, none, true, true));
        assertEquals(Optional.of(Ask.NOMINATE_MODPACK), ModOfTheYear.nextAsk(Phase.NOMINATE, true, none, false, false));
        // Once the modpack nomination is done, the mod nomination follows.
        assertEquals(Optional.of(Ask.NOMINATE_MOD),
                ModOfTheYear.nextAsk(Phase.NOMINATE, true, new Done(true, false, false, false), true, true));
        assertEquals(Optional.of(Ask.VOTE_MODPACK), ModOfTheYear.nextAsk(Phase.VOTE, true, none, true, true));
        // A false fourth argument skips the modpack vote and asks for the mod vote.
        assertEquals(Optional.of(Ask.VOTE_MOD), ModOfTheYear.nextAsk(Phase.VOTE, true, none, false, true));
    }

    @Test
    void titleScreenShowsThePopupOncePerSessionWhichMarksAsksDoneAndLogsLaterOnce() throws Exception {
        Boot.boot();
        Path config = FMLPaths.CONFIGDIR.get().resolve("dungeontrain-client.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "nps_last_score = 8\n");
        // 2026-10-26 is the first nominate day in the cases above.
        ModOfTheYearPopupHandler.clock = Clock.fixed(Instant.parse("2026-10-26T12:00:00Z"), ZoneOffset.UTC);
        ModOfTheYearPopupHandler.shownThisSession = false;
        Minecraft mc = Minecraft.getInstance();
        Screen before = mc.screen;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        try {
            Screen title = new TitleScreen();
            System.setErr(new PrintStream(log, true));
            mc.setScreen(title);
            Screen popup = mc.screen;
            GuiGraphics g = new GuiGraphics();
            popup.render(g, 0, 0, 0);
            // Exactly one fill spans the full popup width with an opaque alpha byte.
            assertEquals(1, g.fills().stream().filter(f -> f[2] == popup.width && f[4] >>> 24 == 0xFF).count());
            assertNotEquals(popup.width, g.fills().get(g.fills().size() - 1)[2]); // the card is drawn last
            press(mc, 2); // later: back to the title screen, not asked again this session
            assertSame(title, mc.screen);
            // Closing the popup and then opening a fresh title screen shows no popup, because it
            // was already shown this session.
            popup.onClose();
            mc.setScreen(new TitleScreen());
            assertInstanceOf(TitleScreen.class, mc.screen);
            System.setErr(err);

            ModOfTheYearPopupHandler.shownThisSession = false; // the next session asks again
            mc.setScreen(title);
            press(mc, 1); // already did: the mod ask follows
            // Each press stores its answer in the client config, so the done flags build up:
            // modpack first, then mod.
            assertEquals(new Done(true, false, false, false), ClientDisplayConfig.motyDone());
            press(mc, 1);
            assertEquals(new Done(true, true, false, false), ClientDisplayConfig.motyDone());
            assertSame(title, mc.screen);

            // A score that does not parse as a number leads to no popup at all.
            Files.writeString(config, "nps_last_score=nine\n");
            ModOfTheYearPopupHandler.shownThisSession = false;
            mc.setScreen(title);
            assertSame(title, mc.screen);
        } finally {
            System.setErr(err);
            Files.delete(config);
            ModOfTheYearPopupHandler.clock = Clock.systemDefaultZone();
            mc.screen = before;
        }
        // The later-log key appears exactly once in the error output, which was captured only
        // during the first session.
        assertEquals(2, log.toString().split("moty_nominate_modpack_later").length);
    }

    private static void press(Minecraft mc, int button) {
        ((Button) mc.screen.children().get(button)).onPress();
    }
}
