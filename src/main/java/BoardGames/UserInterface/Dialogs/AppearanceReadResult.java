package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Themes.ThemeResult;
import BoardGames.UserInterface.flags.BoardFile;

import java.util.List;
import java.util.Objects;

/**
 * What reading an appearance preset gave the appearance dialog: the preset's content, the board
 * set it names when the read could open it ({@code null} otherwise, with the reason in
 * {@code error} when there is one), the preset's theme overlay, and the keys the preset lacks.
 *
 * @param content     the preset's content, as its appearance file holds it
 * @param board       the board set the preset names, or {@code null}
 * @param error       why the board could not be opened, or {@code null}
 * @param theme       the theme overlay of the preset, or {@code null}: the look then reads it from the themes folder
 *                    by the preset's name, as the start does
 * @param missingKeys the keys the shipped default of the preset has and the preset lacks
 */
record AppearanceReadResult(String content, BoardFile board, Throwable error, ThemeResult theme,
                            List<String> missingKeys) {

    AppearanceReadResult {
        Objects.requireNonNull(content, "content");
        missingKeys = List.copyOf(missingKeys);
    }
}
