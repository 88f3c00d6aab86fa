package games.brennan.dungeontrain.config;

import games.brennan.dungeontrain.client.moty.ModOfTheYear;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The client's own settings, kept in {@code dungeontrain-client.properties} in the game's config
 * folder and read afresh on every call, so they outlast a restart.
 */
public final class ClientDisplayConfig {

    private static final String FILE = "dungeontrain-client.properties";
    private static final String EVER_RECOMMENDED = "nps_ever_recommended";
    private static final String LAST_NPS_SCORE = "nps_last_score";

    private ClientDisplayConfig() {}

    /** Records that the player acted on {@code ask}, keyed by its analytics id. */
    public static void markMotyDone(ModOfTheYear.Ask ask) {
        // Loads every key first, so the other settings survive the rewrite below.
        Properties settings = load();
        settings.setProperty(ask.analyticsTarget(), "true");
        // newBufferedWriter truncates the file. The whole set is written back.
        try (Writer out = Files.newBufferedWriter(file())) {
            settings.store(out, "Dungeon Train client settings");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Which Mod of the Year asks the player has acted on. */
    public static ModOfTheYear.Done motyDone() {
        Properties settings = load();
        // The argument order must match the fields of Done.
        return new ModOfTheYear.Done(done(settings, ModOfTheYear.Ask.NOMINATE_MODPACK),
                done(settings, ModOfTheYear.Ask.NOMINATE_MOD), done(settings, ModOfTheYear.Ask.VOTE_MODPACK),
                done(settings, ModOfTheYear.Ask.VOTE_MOD));
    }

    /** Whether the player ever gave the game a recommending score. */
    public static boolean everRecommended() {
        // A missing key, or any value other than "true" in any case, gives false.
        return Boolean.parseBoolean(load().getProperty(EVER_RECOMMENDED));
    }

    /** The player's latest score, or -1 before they gave one or when it can't be read. */
    public static int lastNpsScore() {
        try {
            // nps_last_score=9 gives 9. A non-number gives -1 through the catch.
            return Integer.parseInt(load().getProperty(LAST_NPS_SCORE, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean done(Properties settings, ModOfTheYear.Ask ask) {
        return Boolean.parseBoolean(settings.getProperty(ask.analyticsTarget()));
    }

    private static Path file() throws IOException {
        // Creates the config folder on every call, so even a read makes the folder.
        return Files.createDirectories(FMLPaths.CONFIGDIR.get()).resolve(FILE);
    }

    private static Properties load() {
        Properties settings = new Properties();
        try {
            Path file = file();
            // Without a file, every setting takes its default.
            if (Files.exists(file)) {
                try (Reader in = Files.newBufferedReader(file)) {
                    settings.load(in);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return settings;
    }
}
