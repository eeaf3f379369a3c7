package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.Themes.ThemeResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The appearance settings as the appearance dialog reads them before it opens: the appearance's
 * name and content, its two appearance files (the active one and the custom one) and the diagram
 * format of the game shown.
 *
 * @param name    the appearance's name
 * @param content the appearance's content, as its file holds it
 * @param active  the active appearance file
 * @param custom  the custom appearance file
 * @param format  the board diagram format of the game type
 */
record AppearanceSettings(String name, String content, Path active, Path custom, BoardDiagramFormat format) {

    AppearanceSettings {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(content, "content");
    }

    /**
     * The snapshot a cancelled dialog goes back to: the name and content, and the bytes of the
     * appearance files that exist now. It carries no board layout and no theme overlay of its own
     * ({@code null} and {@link ThemeResult#EMPTY}): applying it sets the name and content, from
     * which the board and theme are resolved again.
     */
    AppearanceSnapshot toSnapshot() {
        final Map<Path, byte[]> files = new LinkedHashMap<>();
        for (final Path file : new Path[] {active, custom}) {
            if (file == null || files.containsKey(file) || !Files.isRegularFile(file)) continue;
            try {
                files.put(file, Files.readAllBytes(file));
            } catch (IOException unreadable) {
                // A file that cannot be read now is not restored later.
            }
        }
        return new AppearanceSnapshot(name, files, content, null, ThemeResult.EMPTY);
    }
}
