package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.OutcomeCallback;

import java.io.File;
import java.util.Objects;

/**
 * Told by the progress dialog how the PDF export ended: a completed export whose result is the
 * written file opens that file; a cancelled or failed one (no file) opens nothing.
 */
final class PdfDialogListener implements OutcomeCallback {
    private final SaveAsPdfCommand owner;

    PdfDialogListener(SaveAsPdfCommand owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public void onOutcome(Object result, boolean cancelled) {
        if (!cancelled && result instanceof File written) {
            owner.openSavedPdf(written);
        }
    }
}
