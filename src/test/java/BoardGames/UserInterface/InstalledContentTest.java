package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.languages.LanguageList;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.GameLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The content installed at start gives the language command its list and the PDF export its font. */
class InstalledContentTest {

    @TempDir
    Path home;

    private String homeBefore;

    private static final TaskScope INLINE = InlineTaskScope.INLINE;

    @BeforeEach
    void pointHome() {
        homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
    }

    @AfterEach
    void restoreHome() {
        if (homeBefore == null) {
            System.clearProperty(BoardGameApplication.HOME_PROPERTY);
        } else {
            System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
        }
    }

    @Test
    void theLanguageFolderListsEnglishAndThePdfFolderHoldsAFont() throws Exception {
        new BoardGameApplication(new String[0], GameType.Chess, (Path) null, INLINE) {
            void install() {
                installContent();
            }
        }.install();
        GameLocation location = new GameLocation(GameType.Chess);

        assertEquals(List.of("English"), LanguageList.load(location.languageFolder, "English").codes());
        try (var fonts = Files.list(location.pdfResources)) {
            assertTrue(fonts.anyMatch(font -> font.toString().endsWith(".ttf")));
        }
    }
}
