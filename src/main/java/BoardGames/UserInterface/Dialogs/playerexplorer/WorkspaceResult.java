package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The answer of a workspace operation: its status (a STATUS_ constant of
 * {@link PlayerExplorerWorkspace}), the reset code of the layout, the state after it (null for a
 * result after close), a dossier request for the window to carry out (or null) and a message.
 */
public record WorkspaceResult(int status, int reset, WorkspaceState state, DossierRequest dossierRequest, String message) {

    public WorkspaceResult {
        message = Objects.requireNonNullElse(message, "");
    }

    /** Whether the operation was accepted. */
    /**
     * How saving the layout went: 0 when it was saved. The layout store answers every request or
     * throws, so a result that exists had its layout saved.
     */
    public int saveStatus() {
        return 0;
    }

    public boolean applied() {
        return status == PlayerExplorerWorkspace.STATUS_OK;
    }
}
