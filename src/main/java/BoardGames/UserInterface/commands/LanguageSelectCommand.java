/*
 * Lets the user pick a display language. Confirming loads the available language codes from the
 * language folder and opens a dialog on the main window; the chosen code is applied once the
 * dialog calls back.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.languages.LanguageList;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.LanguageDialog;


import java.util.function.Consumer;

public class LanguageSelectCommand extends BaseCommand
{
    LanguageSelectCommand(BoardGameApplication application)
    {
        super(application);
    }

    /**
     * Returns false on every path, also when no codes were found and no dialog opens.
     */
    protected boolean onConfirm(boolean startup)
    {
        LanguageList codes=LanguageList.load(application.location.languageFolder,
                application.settings.LANGUAGE.getText());

        if(codes.isEmpty()) return false;
        new LanguageDialog(application, codes, true).open(application.mainWindow(),
                (Consumer<String>)this::onLanguageChosen);
        return false;
    }

    /**
     * The command is reported performed only when changeLanguage accepts the code; a refused
     * change leaves the registry untouched.
     */
    private void onLanguageChosen(String code)
    {
        if(application.changeLanguage(code))
            application.commands.commandPerformed(this);
    }
}
