/*
 * Opens the InboxOpener dialog over the application's main window each time the command runs,
 * reusing the single instance built in the constructor.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Toolkit.Desktop.MainWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.InboxOpener;

public class DesktopCommand extends BaseCommand {
    private final InboxOpener dialog;

    DesktopCommand(BoardGameApplication app) {
        super(app);
        dialog = new InboxOpener(app);
    }

    protected boolean execute(boolean state) {
        MainWindow anFrame = application.mainWindow();
        dialog.show(anFrame);
        return false;
    }
}
