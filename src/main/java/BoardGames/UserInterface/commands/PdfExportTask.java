package BoardGames.UserInterface.commands;

import BoardGames.FileHandling.PDFFileFormat;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.tasks.BackgroundTask;
import CommonLibrary.tasks.TaskHost;

import java.io.File;

/**
 * Background work of one PDF export: writes the file, reports failures and hands the outcome
 * to the progress handle.
 */
class PdfExportTask extends BackgroundTask {
    /** Formatter that writes the PDF. */
    private final PDFFileFormat pdf;

    /** Independent copy of the collection. */
    private final GameRecord collection;

    /** Destination file. */
    final File file;

    /** Owning application. */
    final BoardGameApplication gameWindow;

    PdfExportTask(TaskHost host, PDFFileFormat pdf, GameRecord collection,
                  File file, BoardGameApplication gameWindow) {
        super(host);
        this.pdf = pdf;
        this.collection = collection;
        this.file = file;
        this.gameWindow = gameWindow;
    }

    /**
     * Any throwable from write is caught and reported. The progress handle is finished and the
     * notice is posted before an Error is rethrown.
     */
    public void run() {
        boolean saved = false;
        SaveException writeProblem = null;
        Throwable readProblem = null;
        try {
            // write returning false without throwing leaves the target null and posts no failure
            // notice.
            saved = pdf.write(collection, file, progress);
        } catch (SaveException problem) {
            writeProblem = problem;
            DialogMessages.reportError(gameWindow, SaveAsPdfCommand.WRITE_FAILED_MESSAGE, problem);
        } catch (Throwable problem) {
            readProblem = problem;
            DialogMessages.reportError(gameWindow, SaveAsPdfCommand.EXPORT_FAILED_MESSAGE, problem);
        }

        // Only a written file is reported as the result.
        File target = saved ? file : null;

        // Hand the outcome to the progress handle.
        progress.finish(target);

        if (writeProblem != null || readProblem != null) {
            // writeProblem is null here when the failure was not a SaveException.
            var failureMessage = new PdfExportFailureNotice(this, writeProblem);
            gameWindow.getScheduler().post(failureMessage);
        }

        // Rethrow errors other than linkage errors.
        if (readProblem instanceof Error problem && !(problem instanceof LinkageError)) {
            // Exceptions and LinkageErrors end after being reported. Every other Error propagates
            // once the outcome is settled.
            throw problem;
        }
    }
}
