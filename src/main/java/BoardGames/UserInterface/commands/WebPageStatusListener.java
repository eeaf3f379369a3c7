package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.OutcomeCallback;

import java.io.File;
import java.util.Objects;

/**
 * Told by the progress dialog how the web page export ended: a completed export whose result is the
 * written file opens that file; a cancelled or failed one (no file) opens nothing.
 */
final class WebPageStatusListener implements OutcomeCallback {
    private final WebPageExportCommand owner;

    WebPageStatusListener(WebPageExportCommand owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void onOutcome(Object result, boolean cancelled) {
        if (!cancelled && result instanceof File written) {
            owner.openSavedPage(written);
        }
    }
}
