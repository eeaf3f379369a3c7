package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.Consumer;

/**
 * Opens the engine setup dialog over a parent window.
 */
interface PlayDialogLauncher {

    /**
     * Opens the engine setup dialog over {@code parent}, passing on the result
     * callback and the runnable.
     */
    void launch(BoardGameApplication app, DesktopWindow parent, Consumer<Boolean> onCreated, Runnable onMenuSound);
}
