/*
 * Reads the mod's version once, when the class loads: it scans neoforge.mods.toml from the
 * classpath line by line and returns the first version line inside a [[mods]] table. A missing
 * file, a read error or no such line all give "unknown".
 */
package games.brennan.dungeontrain.client;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;

/** The mod's version as the build stamps it into {@code META-INF/neoforge.mods.toml}. */
public final class VersionInfo {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Matches a whole trimmed line such as version = "x" and captures what is inside the quotes,
     * here x; a trailing comment stops the match.
     */
    private static final Pattern VERSION_LINE = Pattern.compile("version\\s*=\\s*\"([^\"]*)\"");

    /** The {@code version} of the mod's {@code [[mods]]} entry, or {@code "unknown"} when it can't be read. */
    public static final String VERSION = read();

    private VersionInfo() {}

    private static String read() {
        try (InputStream in = VersionInfo.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            // A null stream means the file is not on the classpath, which also ends in "unknown".
            if (in != null) {
                boolean inMods = false;
                for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                    String trimmed = line.trim();
                    if (trimmed.startsWith("[")) {
                        // Any table header resets the flag, so a version under a later header such
                        // as a dependency table is ignored.
                        inMods = trimmed.equals("[[mods]]");
                        continue;
                    }
                    Matcher m = VERSION_LINE.matcher(trimmed);
                    if (inMods && m.matches()) return m.group(1);
                }
            }
        } catch (IOException e) {
            // The error is logged, not thrown, so loading the class does not fail on a read error.
            LOGGER.warn("[DungeonTrain] VersionInfo: couldn't read neoforge.mods.toml: {}", e.getMessage());
        }
        return "unknown";
    }
}
