package BoardGames.UserInterface.Dialogs.playerexplorer;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * The texts the player catalogue is shown with, read from the language file when a window opens
 * and again when the profile changes: the headings of its six columns.
 */
public record ExplorerOptions(String name, String sex, String title, String born, String country, String rating) {

    public ExplorerOptions {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(sex, "sex");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(born, "born");
        Objects.requireNonNull(country, "country");
        Objects.requireNonNull(rating, "rating");
    }

    /** The headings in the language the localization holds. */
    public static ExplorerOptions fromLocalization(BoardGameLocalization localization) {
        BoardGameLocalization text = Objects.requireNonNull(localization, "localization");
        return new ExplorerOptions(text.PROFILE_NAME.text(), text.PROFILE_SEX.text(), text.PROFILE_TITLE.text(),
                text.PROFILE_BORN.text(), text.PROFILE_COUNTRY.text(), text.PROFILE_RATING.text());
    }

    /** The six headings in column order. */
    public List<String> headings() {
        return List.of(name, sex, title, born, country, rating);
    }
}
