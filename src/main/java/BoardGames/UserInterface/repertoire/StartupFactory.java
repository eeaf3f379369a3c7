package BoardGames.UserInterface.repertoire;

import java.util.List;
import java.util.Objects;

/**
 * The names of the main window's slots, in slot order: menu, toolbar, mode, level, notifications,
 * board, side and status.
 */
record StartupFactory(String menuLabel, String toolbarLabel, String modeLabel, String levelLabel,
        String notificationsLabel, String boardLabel, String sideLabel, String statusLabel) {

    StartupFactory {
        Objects.requireNonNull(menuLabel, "menuLabel");
        Objects.requireNonNull(toolbarLabel, "toolbarLabel");
        Objects.requireNonNull(modeLabel, "modeLabel");
        Objects.requireNonNull(levelLabel, "levelLabel");
        Objects.requireNonNull(notificationsLabel, "notificationsLabel");
        Objects.requireNonNull(boardLabel, "boardLabel");
        Objects.requireNonNull(sideLabel, "sideLabel");
        Objects.requireNonNull(statusLabel, "statusLabel");
    }

    /** The names in slot order. */
    List<String> asList() {
        return List.of(menuLabel, toolbarLabel, modeLabel, levelLabel, notificationsLabel, boardLabel,
                sideLabel, statusLabel);
    }
}
