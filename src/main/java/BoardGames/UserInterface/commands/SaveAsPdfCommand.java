package BoardGames.UserInterface.commands;

import BoardGames.FileHandling.PDFFileFormat;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.FileChooser;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.FileHandling.filters.PdfFileFilter;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.notation.MoveNotation;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

/** Writes the current collection to a PDF file chosen by the user. */
public class SaveAsPdfCommand extends SettingBoundCommand {
    /** Board width handed to PDFFileFormat. */
    private static final int BOARD_WIDTH = 480;
    /** Board height handed to PDFFileFormat. */
    private static final float BOARD_HEIGHT = 170f;

    /** The panel message for an unexpected failure while writing the PDF. */
    static final String EXPORT_FAILED_MESSAGE = "Toolkit PDF export failed on something the format does not report";
    /** The panel message when the writer itself fails. */
    static final String WRITE_FAILED_MESSAGE = "Save As PDF could not write the file";
    /** The panel message when what the PDF is made from cannot be read. */
    static final String READ_FAILED_MESSAGE = "Save As PDF could not read what the PDF is made from";
    /** Reported when a saved PDF cannot be opened. */
    static final String OPEN_FAILED_MESSAGE = "Unable to open the saved PDF";

    private final CommandListener availability;
    private final DelayedDialogOpener exportDialogs;

    /**
     * @param gameWindow the main window
     */
    SaveAsPdfCommand(BoardGameApplication gameWindow) {
        super(gameWindow);

        availability = new CommandListener(gameWindow.session, this);
        exportDialogs = new DelayedDialogOpener(gameWindow);
    }

    @Override
    public boolean isEnabled() {
        // Both conditions must hold. The tooltip reports the protected-collection reason first and
        // the availability reason second.
        return super.isEnabled() && availability.isEnabled();
    }

    @Override
    public String getTooltip() {
        String tooltip = super.getTooltip();
        // Relies on the inherited tooltip being empty, not null, when nothing blocks the command.
        if (!tooltip.isEmpty()) {
            return tooltip;
        }

        return availability.getTooltip(application);
    }

    /**
     * Shows the destination picker; the export and its dialog are started later, on a
     * confirmed path, from {@link #saveTo}.
     *
     * @return always false
     */
    protected boolean perform(boolean firstRun) {
        if (this.exportDialogs.close()) {
            return false;
        }

        GameRecord collection = application.session.currentCollection();

        // Defense in depth: the command is normally disabled when the collection is protected.
        if (!enabled) {
            String message = application.localization.FILE_SAVE_THIS_ACTION_IS_NOT_ALLOWED
                    .getString();
            application.getDialogFacade().showMessage(message);
            return false;
        }
        // Collections larger than 50,000 games are refused before any picker opens. A collection
        // of exactly 50,000 is still accepted.
        if (collection.gameCount() > 50_000) {
            String message = application.localization.FILE_SAVE_FILE_IS_TOO_BIG_TO_SAVE_AS_PDF
                    .getString();
            application.getDialogFacade().showMessage(message);
            return false;
        }

        // Starting directory for the FileChooser.
        Path gamesFolder = application.config.gamesFolder;

        // Proposed name, with the localized untitled default.
        String startFileName = collection.fileName(application.localization.UNTITLED.getString());

        // The save dialog's title
        String title = application.localization.FILE_SAVE_AS_PDF.getString();

        // The filter panel
        var l = new PdfFileFilter(
                application.localization);

        var fc = new FileChooser(application, gamesFolder, startFileName, l);

        // The picker returns at once. Nothing is written unless the sink later receives a
        // confirmed path.
        fc.saveFile(title, new SaveConfirmationSink(this, collection));

        return false;
    }

    /** Starts the export for a destination confirmed by the shared save panel. */
    void saveTo(GameRecord collection, Path destination) {
        // toFile works only for paths on the default file system. Other paths make it throw
        // UnsupportedOperationException.
        writePdf(collection, destination.toFile());
    }

    /**
     * Starts the export of {@code collection} to {@code file}: builds the format, opens the task
     * dialog and attaches a worker to it.
     */
    private void writePdf(GameRecord collection, File file) {
        FileFormatLocalization fl = FileFormatLocalization.local(
                application.localization);

        PDFFileFormat pdf;
        try {
            MoveNotation notation = (MoveNotation) application.settings.MOVE_FORMAT.get();
            String theme = application.appearance.BOARD.getString();
            // Separators are rejected on the raw string, so a name such as "a/b" or "a\b" is
            // refused whatever the host's separator is.
            if (theme == null || theme.isBlank() || theme.indexOf('/') >= 0 || theme.indexOf('\\') >= 0) {
                throw new PDFFileFormat.BoardArtUnavailableException(
                        "PDF board theme selection is invalid");
            }
            Path themePath;
            try {
                // Path.of throws for characters the platform forbids. That case is reported as
                // unavailable board art, not as an unexpected failure.
                themePath = Path.of(theme);
            } catch (InvalidPathException problem) {
                throw new PDFFileFormat.BoardArtUnavailableException(
                        "PDF board theme selection is invalid", problem);
            }
            // What remains must be exactly one relative name element. "." and ".." are refused
            // because they would resolve to the root itself or to its parent.
            if (themePath.isAbsolute() || themePath.getNameCount() != 1 ||
                    ".".equals(theme) || "..".equals(theme)) {
                throw new PDFFileFormat.BoardArtUnavailableException(
                        "PDF board theme selection is invalid");
            }

            // The root is made absolute and normalized so the containment check compares paths of
            // the same form.
            Path themesRoot = application.config
                    .boardThemesFolder
                    .toAbsolutePath()
                    .normalize();
            // For example, the theme "classic" resolves to <themes root>/classic.
            Path boardTheme = themesRoot.resolve(themePath).normalize();
            // Path.startsWith compares whole name elements, so a sibling folder such as "themes2"
            // is not treated as being inside "themes".
            if (!boardTheme.startsWith(themesRoot)) {
                throw new PDFFileFormat.BoardArtUnavailableException(
                        "PDF board theme selection escapes its root");
            }

            pdf = new PDFFileFormat(application.getDesktop(), boardTheme, fl, notation,
                    application.config.pdfResources, BOARD_WIDTH, BOARD_HEIGHT);
        } catch (SaveException problem) {
            // Setup failed: report and stop before any file or dialog is created.
            DialogMessages.reportError(application, READ_FAILED_MESSAGE, problem);
            String title = application.localization
                    .FILE_SAVE_AS_PDF.getString();
            // Board art problems get their own message. Every other setup failure is shown as a
            // damaged installation.
            String message = problem instanceof PDFFileFormat.BoardArtUnavailableException
                    ? ExportWarnings.boardUnreadableMessage(application, title)
                    : ExportWarnings.installationDamagedMessage(application, title);
            application.getDialogFacade().showError(message);
            return;
        }

        // dialog title: "Save As PDF: foo.pdf"
        String str = application.localization.FILE_SAVE_AS_PDF.getString()
                + ": " + file.getName();

        // Independent copy for the worker.
        GameRecord copy = collection.copy();

        var listener = new PdfDialogListener(this);
        ProgressDialog dialog = exportDialogs.show(str, listener);
        // When no dialog is opened, no worker is attached and no file is written.
        if (dialog == null) {
            return;
        }

        // The worker is attached only after the dialog exists, because it reports progress through
        // that dialog.
        dialog.attachWorker(new PdfExportTask(dialog, pdf, copy, file, application));

        application.menuCommands.init(this);
    }

    /** Opens a saved PDF in the main window. */
    void openSavedPdf(File saved) {
        try {
            BoardShell shell = application.getShell();
            if (shell == null) {
                throw new IllegalStateException("the Toolkit main window is unavailable");
            }
            Path canonical = saved.toPath().toAbsolutePath().normalize();
            shell.openDocument(canonical).whenComplete(
                    new SavedPdfOpener(application, saved));
        } catch (RuntimeException problem) {
            ExportWarnings.reportExportFailure(application, ExportFormat.PDF, saved,
                    OPEN_FAILED_MESSAGE, problem);
        }
    }
}
