// Stand-in for the game core's FileFormatLocalization: the texts a file format writes in the user's language
package BoardGamesCore.FileHandling;

import BoardGamesCore.Settings.BoardGameLocalization;

public final class FileFormatLocalization {
    private final BoardGameLocalization localization;

    private FileFormatLocalization(BoardGameLocalization localization) {
        this.localization = localization;
    }

    /** The file format texts taken from the program's language file. */
    public static FileFormatLocalization local(BoardGameLocalization localization) {
        return new FileFormatLocalization(localization);
    }

    public BoardGameLocalization localization() {
        return localization;
    }
}
