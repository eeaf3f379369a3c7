package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.io.File;
import java.util.Objects;

/**
 * Posted after a failed export has been reported: tells the user, under the caption of the
 * requested format, that the file was not written.
 */
final class ExportFailureNotice implements Runnable {
    private final BoardGameApplication application;
    private final ExportFormat format;
    private final File target;

    ExportFailureNotice(BoardGameApplication application, ExportFormat format, File target) {
        this.application = Objects.requireNonNull(application, "application");
        this.format = Objects.requireNonNull(format, "format");
        this.target = Objects.requireNonNull(target, "target");
    }

    @Override
    public void run() {
        String label = format.label(application.localization);
        application.showMessage(ExportWarnings.exportNotWrittenMessage(application, label, target));
    }
}
