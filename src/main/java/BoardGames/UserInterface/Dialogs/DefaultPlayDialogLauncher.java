/*
 * Implements the launcher by building a new EngineListDialog for the application on each launch
 * and opening it over the parent, passing both callbacks through unchanged.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.Consumer;

/** Launches the engine setup dialog over the given window. */
final class DefaultPlayDialogLauncher implements PlayDialogLauncher {

    @Override
    public void launch(BoardGameApplication app, DesktopWindow parent,
                       Consumer<Boolean> onCreated, Runnable onMenuSound) {
        new EngineListDialog(app).open(parent, onCreated, onMenuSound);
    }
}
