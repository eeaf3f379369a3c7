package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;

import CommonLibrary.Styling.Themes.ThemeEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The appearance dialog opens again with the theme that was chosen in it, not the one before. */
class AppearanceReopensWithChosenThemeTest extends HomeFolderTest {

    @Test
    void theThemeSelectorShowsTheThemeChosenLast() {
        BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
        AppearanceOptions catalogue = AppearanceOptions.create(application, List.of("SansSerif"));
        List<ThemeEntry> themes = catalogue.getThemes();
        int dark = themes.indexOf(themes.stream().filter(ThemeEntry::isDark).findFirst().orElseThrow());
        // as the dialog's theme selector gives the chosen theme
        ((BoardGameAppearance) application.appearance).THEME.select(themes.get(dark).name());
        assertEquals(dark, catalogue.currentSelection(application).themeIndex());
    }
}
