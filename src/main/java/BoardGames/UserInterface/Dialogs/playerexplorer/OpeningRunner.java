package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/** The outcome of one Player Explorer action: how it ended. */
public record OpeningRunner(PlayerExplorerResult result) {

    public OpeningRunner {
        Objects.requireNonNull(result, "result");
    }

    /** An action that went through. */
    public static OpeningRunner of() {
        return new OpeningRunner(PlayerExplorerResult.SUCCESS);
    }

    public static OpeningRunner of(PlayerExplorerResult result) {
        return new OpeningRunner(result);
    }
}
