package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The row of secondary actions a new game shows under the board, under the title of the command
 * that started the game; the session keeps it for the game.
 *
 * @param application the application the row belongs to
 * @param title       the row's title
 */
public record SecondaryActionsRow(BoardGameApplication application, String title) {
    public SecondaryActionsRow {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(title, "title");
    }
}
