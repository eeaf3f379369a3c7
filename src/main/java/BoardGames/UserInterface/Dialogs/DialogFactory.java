package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

/** Creates an option dialog for an application and the given options. */
interface DialogFactory {
    /**
     * Returns the appearance options dialog for this application and these options.
     */
    AppearanceOptions create(BoardGameApplication application, DialogOptions options);
}
