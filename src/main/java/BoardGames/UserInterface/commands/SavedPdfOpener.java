/*
 * Acts as the completion callback for opening a saved PDF. An exceptional completion, or a desktop
 * result that reports no support, becomes a PDF export failure report naming the saved file.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult;
import BoardGames.UserInterface.BoardGameApplication;

import java.io.File;
import java.util.Objects;
import java.util.function.BiConsumer;

/** Reports a failure to open the saved PDF. */
final class SavedPdfOpener implements BiConsumer<DesktopActionResult, Throwable> {

    private final BoardGameApplication application;
    private final File savedPdf;

    SavedPdfOpener(final BoardGameApplication boardGameApplication, final File savedPdf) {
        this.application = Objects.requireNonNull(boardGameApplication, "boardGameApplication");
        this.savedPdf = Objects.requireNonNull(savedPdf, "savedPdf");
    }

    @Override
    public void accept(final DesktopActionResult associations, final Throwable error) {
        // A thrown error is reported directly and ends the callback, so the result is read only
        // when error is null.
        if (error != null) {
            ExportWarnings.reportExportFailure(this.application, ExportFormat.PDF, this.savedPdf,
                    "Unable to open the saved PDF", error);
            return;
        }
        // A supported result needs no report; an unsupported one gets a built
        // IllegalStateException as its cause, with the same message as the error path.
        if (associations.isSupported())
            return;
        final IllegalStateException failure = new IllegalStateException(
                "the native desktop does not support opening the saved PDF");
        ExportWarnings.reportExportFailure(this.application, ExportFormat.PDF, this.savedPdf,
                "Unable to open the saved PDF", failure);
    }
}
