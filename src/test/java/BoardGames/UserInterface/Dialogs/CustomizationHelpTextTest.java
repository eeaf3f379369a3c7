/*
 * Reads the languages help section from the default localization through CustomizationHelpDialog's
 * plain and bold markup parsers and checks the plain text that results.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGamesCore.Settings.BoardGameLocalization;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The customisation help's sections: their markup becomes lines, with the names of files and folders in their runs. */
class CustomizationHelpTextTest {

    @Test
    void eachSectionIsReadIntoItsLines() {
        BoardGameLocalization words = new BoardGameLocalization();
        StyledText languages = CustomizationHelpDialog.parseMarkupPlain(words.HELP_CUSTOMIZATION_LANGUAGES_BODY.get());
        // Splitting at line breaks gives the section's lines; the count of four and the first and
        // last lines tie the test to the current wording.
        String[] lines = languages.plainText().split("\n");
        assertEquals(4, lines.length);
        assertEquals("The program's words are in the languages folder of its folder, one file", lines[0]);
        assertEquals("after the = signs and choose the language in Options > Change language.", lines[3]);
        // The title goes through the bold parser, and its plain text is the bare word.
        assertEquals("Languages", CustomizationHelpDialog.parseMarkupBold(words.HELP_CUSTOMIZATION_LANGUAGES_TITLE.get()).plainText());
    }
}
