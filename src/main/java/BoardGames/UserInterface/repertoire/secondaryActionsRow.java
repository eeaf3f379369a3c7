package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * What the main window's frame shows, built from the application's state: the game's name and the
 * window title, whether files may be dropped, the theme, the atmosphere, whether the toolbar and the
 * menu show, and the slots' names. Two equal values show the same.
 */
record secondaryActionsRow(String gameName, String title, boolean dropAllowed, snapshot theme,
        boolean atmosphere, boolean toolbarVisible, boolean menuVisible, StartupFactory labels) {

    secondaryActionsRow {
        Objects.requireNonNull(gameName, "gameName");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(theme, "theme");
        Objects.requireNonNull(labels, "labels");
    }

    /** The slots' names, as {@link #labels()}. */
    StartupFactory startupFactory() {
        return labels;
    }

    /** The theme, as {@link #theme()}. */
    snapshot snapshot() {
        return theme;
    }
}
