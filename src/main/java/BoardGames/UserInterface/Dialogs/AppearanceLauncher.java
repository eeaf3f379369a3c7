package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * How the appearance dialog reads what it offers: builds the catalogue of presets, themes, fonts,
 * boards, icon sets and toolbars for an application. Runs on a worker thread.
 */
interface AppearanceLauncher {

    /** Reads the catalogue the dialog offers, with the options read when the dialog started. */
    AppearanceOptions loadCatalogue(BoardGameApplication application, DialogOptions options);
}
