package BoardGames.UserInterface;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;

import java.nio.file.Path;

/**
 * The main window's title: the program name, followed by the name of the last file opened.
 */
final class TitleText {
    /** The program name shown in every title. */
    static final String BASE = "Board Games";

    private TitleText() {
    }

    static String base() {
        return BASE;
    }

    /** The title for the settings: the program name and the last file's name, when one is set. */
    static String forSettings(final BoardGameSettings settings, final BoardGameAppearance appearance) {
        final String last = settings.LAST_FILE.get();
        if (last == null || last.isBlank() || last.equals(BoardGameApplication.AUTO_SAVE_KEY)) {
            return base();
        }
        final Path name = Path.of(last).getFileName();
        return WindowTitleFormatter.formatTitle(base(), name == null ? last : name.toString(), false);
    }
}
