/*
 * Command that shows the AboutDialog on the application's desktop and returns false; it keeps
 * BaseCommand's own enabled and tooltip behaviour.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.AboutDialog;

public class ShowOptionsAction extends BaseCommand {
    ShowOptionsAction(BoardGameApplication app) {
        super(app);
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        DesktopPane desktop = application.getDesktop();
        new AboutDialog(application).show(desktop);
        return false;
    }
}
