/*
 * Builds the language dialog over three languages with English in use, and checks that the menu
 * inside it selects the second item, English's. The code list is passed twice, so it also serves
 * as the list of names.
 */
package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Model.LanguageList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Menu;

import BoardGames.UserInterface.BoardGameApplication;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The language list ticks the language in use. */
class LanguageDialogTest {

    @TempDir
    Path home;

    @Test
    void theLanguageInUseIsTicked() {
        BoardGameApplication application = GuessTheMoveSessionTest.application(home);
        List<String> codes = List.of("Deutsch", "English", "Zulu");
        Control list = new LanguageDialog(application, new LanguageList(codes, codes, "English"), true)
                .createControls().getFirst();
        // The first control may wrap the menu; the loop follows first children down until it
        // reaches the Menu.
        while (!(list instanceof Menu)) {
            list = list.getChildren().getFirst();
        }
        Menu menu = (Menu) list;
        assertEquals(menu.getItems().get(1).key(), menu.getSelectedKey());
    }
}
