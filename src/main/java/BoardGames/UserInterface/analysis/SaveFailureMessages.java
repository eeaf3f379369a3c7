package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.FileHandling.FileFailure;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.Objects;

/**
 * Builds the messages and failure dialogs that tell the operator a save did not happen.
 */
public final class SaveFailureMessages
{
    static final String BACKUP_FAILED_MESSAGE = "The dated backup copy of the saved games could not be written";

    private SaveFailureMessages()
    {
    }

    /**
     * Returns the text for a save that did not write the file, naming the file, its folder
     * and the Save As command, and the kept copy when there is one.
     *
     * @param application the application the save was attempted in
     * @param failure what went wrong while saving
     * @return the formatted message text
     */
    public static String describeSaveFailure(BoardGameApplication application, FileFailure failure)
    {
        // A null failure throws; the application is not checked here.
        final var checked = Objects.requireNonNull(failure, "failure");
        final String commandCaption = DialogMessages.cleanTitle(application.localization.FILE_SAVE_AS.get());
        final var file = checked.path();
        final String fileName = fileNameOf(file);
        final String folder = folderOf(file);
        final var localization = application.localization;

        // Placeholders are filled in order: file name, folder, then the Save As caption.
        final String outcome = DialogMessages.formatMessage(localization.WARNING_SAVE_NOT_WRITTEN.get(),
                fileName, folder, commandCaption);
        // The kept copy, when there is one, is added around this outcome text.
        return describeKeptCopy(localization.WARNING_SAVE_COPY_KEPT.get(), outcome, checked);
    }

    /**
     * Returns the text for a tournament that could not be saved, naming the file, its folder
     * and the game, and the kept copy when there is one.
     *
     * @param localization the current wording
     * @param failure what went wrong while saving
     * @return the formatted message text
     */
    public static String describeTournamentSaveFailure(BoardGameLocalization localization, FileFailure failure)
    {
        // A null localization throws with the message "words".
        final var words = Objects.requireNonNull(localization, "words");
        final var checked = Objects.requireNonNull(failure, "failure");
        final var file = checked.path();
        final String fileName = fileNameOf(file);
        final String folder = folderOf(file);

        // The game name fills the third placeholder.
        final String standing = words.GAME_NAME.get();
        final String outcome = DialogMessages.formatMessage(words.WARNING_TOURNAMENT_NOT_SAVED.get(),
                fileName, folder, standing);

        return describeKeptCopy(words.WARNING_SAVE_COPY_KEPT.get(), outcome, checked);
    }

    /**
     * Returns the text for a backup copy that could not be written.
     *
     * @param file the file that was backed up
     * @param backup the backup file that was not written
     * @return the formatted message text
     */
    static String describeBackupFailure(BoardGameApplication application, Path file, Path backup)
    {
        final String fileName = fileNameOf(file);
        final String backupName = fileNameOf(backup);
        final var localization = application.localization;

        // The file name fills the first placeholder and the backup name the second.
        return DialogMessages.formatMessage(localization.WARNING_BACKUP_NOT_WRITTEN.get(),
                new String[] { fileName, backupName });
    }

    /** Shows the failure's title and message. */
    static void showFailureDialog(BoardGameApplication application, FileFailure failure)
    {
        DialogMessages.windowNotOpenedText(application, failure.title(), failure.message());
    }

    /** The same as {@link #describeSaveFailure(BoardGameApplication, FileFailure)}, for one file of a save. */
    public static String describeSaveFailure(BoardGameApplication application, BoardGamesCore.FileHandling.FileProblem problem)
    {
        return describeSaveFailure(application, asFailure(application, problem));
    }

    /** The same as {@link #showFailureDialog(BoardGameApplication, FileFailure)}, for one file of a save. */
    static void showFailureDialog(BoardGameApplication application, BoardGamesCore.FileHandling.FileProblem problem)
    {
        showFailureDialog(application, asFailure(application, problem));
    }

    /** The same as {@link #describeSaveFailure(BoardGameApplication, FileFailure)}, for a failure a save reported. */
    public static String describeSaveFailure(BoardGameApplication application, BoardGamesCore.FileHandling.FileError error)
    {
        return describeSaveFailure(application, Objects.requireNonNull(error, "failure").toFailure());
    }

    /** The same as {@link #showFailureDialog(BoardGameApplication, FileFailure)}, for a failure a save reported. */
    static void showFailureDialog(BoardGameApplication application, BoardGamesCore.FileHandling.FileError error)
    {
        showFailureDialog(application, Objects.requireNonNull(error, "failure").toFailure());
    }

    /** The failure of one file: titled as the save, with the problem's message and kept copy. */
    private static FileFailure asFailure(BoardGameApplication application, BoardGamesCore.FileHandling.FileProblem problem)
    {
        final var checked = Objects.requireNonNull(problem, "problem");
        final String title = DialogMessages.cleanTitle(application.localization.FILE_SAVE.get());
        return new FileFailure(checked.path(), title, checked.message(), checked.backupPath());
    }

    private static String describeKeptCopy(String template, String outcome, FileFailure failure)
    {
        // Without a backup the outcome is returned unchanged; otherwise the template gets the
        // outcome and the backup's file name.
        final var backup = failure.backupPath();
        if (backup == null)
            return outcome;

        final String backupName = fileNameOf(backup);
        return DialogMessages.formatMessage(template, new String[] { outcome, backupName });
    }

    private static String fileNameOf(Path file)
    {
        // A root path has no file name, so the whole path is used instead.
        final var name = file.getFileName();
        return name == null ? file.toString() : name.toString();
    }

    private static String folderOf(Path file)
    {
        // Made absolute first, so a bare relative name still yields a folder; a root has no parent
        // and names itself.
        final var absolute = file.toAbsolutePath();
        final var folder = absolute.getParent();
        return folder == null ? absolute.toString() : folder.toString();
    }
}
