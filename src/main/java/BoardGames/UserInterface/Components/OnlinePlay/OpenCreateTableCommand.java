package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/** Opens the create-table dialog over the main window, on the online play manager's connection. */
final class OpenCreateTableCommand implements Runnable {

    private final BoardGameApplication application;

    OpenCreateTableCommand(BoardGameApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        CreateTableDialog.show(application, application.mainWindow(),
                new OnlinePlayConnection(application.getOnlinePlay()));
    }
}
