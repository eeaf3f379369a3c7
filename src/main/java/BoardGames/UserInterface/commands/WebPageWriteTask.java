/*
 * Writes a game record to a file as a web page on a progress worker and reports any failure at
 * once. It then delivers the written file, or null, to the task's completion. When the write
 * failed, it also posts a WebPageExportWarning to the application's scheduler.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.HTMLFileFormat;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;
import CommonLibrary.progress.LoadOptions;
import CommonLibrary.progress.ProgressTask;

import java.io.File;

class WebPageWriteTask extends ProgressTask {

    private final HTMLFileFormat format;
    private final FileFormat exportOptions;
    private final GameRecord record;
    final File file;
    final BoardGameApplication application;

    WebPageWriteTask(final LoadOptions options, final HTMLFileFormat format, final FileFormat exportOptions,
                     final GameRecord record, final File file, final BoardGameApplication application) {
        super(options);
        this.format = format;
        this.exportOptions = exportOptions;
        this.record = record;
        this.file = file;
        this.application = application;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        this.format.release();
        this.exportOptions.release();
    }

    public void run() {
        SaveException failure = null;
        Throwable unexpected = null;
        try {
            this.format.write(this.record, this.file, this.exportOptions, true);
        } catch (final SaveException e) {
            failure = e;
            DialogMessages.reportError(this.application, WebPageExportCommand.WRITE_FAILURE_MESSAGE, e);
        } catch (final Throwable failureThrowable) {
            unexpected = failureThrowable;
            DialogMessages.reportError(this.application, WebPageExportCommand.TOOLKIT_EXPORT_FAILURE_MESSAGE,
                    failureThrowable);
        }
        // The file is delivered only when the write threw nothing and was not cancelled; for
        // example, a successful write that was cancelled delivers null.
        final File result = unexpected == null && failure == null && !this.wasCancelled() ? this.file : null;
        this.completion.deliver(result);
        if (failure != null || unexpected != null) {
            // A TemplateUnavailableException selects the damaged-installation message, other
            // SaveExceptions select the unwritten-file message, and unexpected throwables set
            // neither flag.
            final boolean templateUnavailable = failure instanceof HTMLFileFormat.TemplateUnavailableException;
            final boolean writeFailure = failure != null && !templateUnavailable;
            final Runnable notice = new WebPageExportWarning(this, writeFailure, templateUnavailable);
            this.application.getScheduler().post(notice);
        }
        // Errors are rethrown after the delivery and the warning post, except LinkageError, which
        // stops here once it has been reported.
        if (unexpected instanceof Error error && !(error instanceof LinkageError)) {
            throw error;
        }
    }
}
