package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The outcome of one Player Explorer action: how it ended, and the content published for it (null
 * when the action published none).
 */
public record OpeningRunner(PlayerExplorerResult result, WindowContent content) {

    public OpeningRunner {
        Objects.requireNonNull(result, "result");
    }

    /** An action that went through. */
    public static OpeningRunner of() {
        return new OpeningRunner(PlayerExplorerResult.SUCCESS);
    }

    public OpeningRunner(PlayerExplorerResult result) {
        this(result, null);
    }

    public static OpeningRunner of(PlayerExplorerResult result) {
        return new OpeningRunner(result);
    }

    /** An action that went through and published {@code content}. */
    public static OpeningRunner of(WindowContent content) {
        return new OpeningRunner(PlayerExplorerResult.SUCCESS, Objects.requireNonNull(content, "content"));
    }
}
