package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A game the explorer can open, as a {@link PlayerExplorerStore} hands it out: its id, title, the
 * white and black players, result and date, and whether it can be loaded (rated) and reviewed
 * (annotated).
 */
public record CodeHolder(
        long id,
        String title,
        String firstPlayer,
        String secondPlayer,
        String result,
        String date,
        boolean rated,
        boolean annotated) {

    public CodeHolder {
        title = Objects.requireNonNullElse(title, "");
        firstPlayer = Objects.requireNonNullElse(firstPlayer, "");
        secondPlayer = Objects.requireNonNullElse(secondPlayer, "");
        result = Objects.requireNonNullElse(result, "");
        date = Objects.requireNonNullElse(date, "");
    }
}
