// Stand-in for the Dungeon Backup API's Located: a file with a preferred place and older places it may still be in.
package games.brennan.dungeonbackup.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class Located {
    private final List<Path> all;

    private Located(List<Path> all) {
        this.all = List.copyOf(all);
    }

    public static Located of(Path preferred, Path... others) {
        List<Path> all = new ArrayList<>(List.of(preferred));
        all.addAll(List.of(others));
        return new Located(all);
    }

    /** Where the file is written. */
    public Path preferred() { return all.get(0); }

    /** The first copy that exists, else {@link #preferred()}. */
    public Path read() {
        return all.stream().filter(Files::exists).findFirst().orElse(preferred());
    }

    /** Every place a copy may be. */
    public List<Path> all() { return all; }
}
