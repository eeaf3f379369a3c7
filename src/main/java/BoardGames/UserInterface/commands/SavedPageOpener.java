/*
 * Acts as the completion callback for opening a saved web page in the browser. It turns an
 * exceptional completion, or a desktop result that reports no support, into a web-format export
 * failure report under OPEN_FAILURE_MESSAGE.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopActionResult;
import BoardGames.UserInterface.BoardGameApplication;

import java.io.File;
import java.util.Objects;
import java.util.function.BiConsumer;

/** Reports a failure to open the saved web page. */
final class SavedPageOpener implements BiConsumer<DesktopActionResult, Throwable> {

    private final BoardGameApplication application;
    private final File file;

    SavedPageOpener(final BoardGameApplication application, final File file) {
        this.application = Objects.requireNonNull(application, "boardGameApplication");
        this.file = Objects.requireNonNull(file, "savedPage");
    }

    @Override
    public void accept(final DesktopActionResult associations, final Throwable error) {
        // An error from the open action is reported as it is, and the result is not examined.
        if (error != null) {
            ExportWarnings.reportExportFailure(this.application, ExportFormat.WEB, this.file,
                    WebPageExportCommand.OPEN_FAILURE_MESSAGE, error);
            return;
        }
        // A supported result needs no report; an unsupported one gets a built
        // IllegalStateException, so the report still carries a cause.
        if (associations.isSupported())
            return;
        final IllegalStateException failure = new IllegalStateException(
                "the native desktop does not support browsing the saved web page");
        ExportWarnings.reportExportFailure(this.application, ExportFormat.WEB, this.file,
                WebPageExportCommand.OPEN_FAILURE_MESSAGE, failure);
    }
}
