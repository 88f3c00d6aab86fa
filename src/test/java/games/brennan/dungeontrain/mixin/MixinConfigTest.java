/*
 * Checks that the mixin configs named in neoforge.mods.toml list exactly the Java files under the
 * mixin package. Each config="..." value is read as a JSON file, and every array in it is taken as
 * class names under its package. The resulting paths must equal the set of regular files found by
 * walking the mixin folder recursively.
 */
package games.brennan.dungeontrain.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import org.junit.jupiter.api.Test;

class MixinConfigTest {
    @Test
    void configsListEveryMixinClass() throws Exception {
        // These paths are relative, so the test must run from the project root.
        Path res = Path.of("src/main/resources"), src = Path.of("src/main/java");
        Set<Path> named = new HashSet<>();
        Matcher config = Pattern.compile("config=\"(.+)\"").matcher(Files.readString(res.resolve("META-INF/neoforge.mods.toml")));
        while (config.find()) {
            JsonObject json = JsonParser.parseString(Files.readString(res.resolve(config.group(1)))).getAsJsonObject();
            for (var side : json.entrySet()) {
                if (side.getValue() instanceof JsonArray names) for (JsonElement name : names) {
                    named.add(src.resolve((json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/') + ".java"));
                }
            }
        }
        try (Stream<Path> files = Files.walk(src.resolve("games/brennan/dungeontrain/mixin"))) {
            assertEquals(files.filter(Files::isRegularFile).collect(Collectors.toSet()), named);
        }
    }
}
