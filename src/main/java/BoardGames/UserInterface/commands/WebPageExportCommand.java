/*
 * Exports the current game record as a web page. saveWebPage checks the command's state and the
 * record's size, then opens a file chooser that hands the chosen target to a WebPageSaveHandler.
 * writeTo builds an HTML format from template.html and the move notation setting, then runs a
 * WebPageWriteTask behind a progress dialog. openSavedPage asks the main window to show a saved
 * file in a browser.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.FileChooser;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.repertoire.BoardShell;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.FileFormat.HTMLFileFormat;
import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.filters.FileFilterSet;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.notation.MoveNotation;

import java.io.File;
import java.nio.file.Path;

public class WebPageExportCommand extends SettingBoundCommand {

	/**
	 * WebPageWriteTask reports this for any throwable other than a SaveException;
	 * WRITE_FAILURE_MESSAGE covers SaveException, and SavedPageOpener shares OPEN_FAILURE_MESSAGE.
	 */
	static final String TOOLKIT_EXPORT_FAILURE_MESSAGE =
			"Toolkit web page export failed on something the format does not report";

	static final String WRITE_FAILURE_MESSAGE = "Save As Web Page could not write the file";

	static final String OPEN_FAILURE_MESSAGE = "Unable to open the saved web page";

	private final CommandListener exporter;
	private final DelayedDialogOpener dialogs;

	WebPageExportCommand(BoardGameApplication application) {
		super(application);
		// The listener is built with this command, and its enabled state and tooltip are combined
		// with the command's own below.
		this.exporter = new CommandListener(application.session, this);
		this.dialogs = new DelayedDialogOpener(application);
	}

	@Override
	public boolean isEnabled() {
		// The export is enabled only when both the inherited state and the listener allow it.
		return super.isEnabled() && exporter.isEnabled();
	}

	@Override
	public String getTooltip() {
		// A non-empty tooltip from the superclass wins; the listener's tooltip is used only when
		// that one is empty.
		final String own = super.getTooltip();
		if (!own.isEmpty())
			return own;
		return exporter.getTooltip(owner);
	}

	/** The command's work: {@link #saveWebPage(boolean)}. */
	@Override
	protected boolean perform(boolean deferred) {
		return saveWebPage(deferred);
	}

	/**
	 * Asks for a target file and saves the current record there as a web page; always returns
	 * {@code false}.
	 */
	protected boolean saveWebPage(boolean deferred) {
		// When the dialog opener's close() reports true, no chooser is opened on this call.
		if (dialogs.close())
			return false;
		GameRecord currentRecord = owner.session.currentRecord();

		// A disabled command explains itself in a message dialog instead of asking for a file.
		if (!enabled) {
			String message = owner.localization.FILE_SAVE_THIS_ACTION_IS_NOT_ALLOWED.text();
			owner.getDialogFacade().showMessage(message);
			return false;
		}

		// Records above this size are not saved as a web page.
		if(currentRecord.size() > 50000) {
			String message = owner.localization.FILE_SAVE_FILE_IS_TOO_BIG_TO_SAVE_AS_WEBPAGE.text();
			owner.getDialogFacade().showMessage(message);
			return false;
		}

		Path directory = owner.location.directory;
		final String filename = currentRecord.titleOr(owner.localization.UNTITLED.text());
		final String saveTitle = owner.localization.FILE_SAVE_AS_WEB_PAGE.text();
		final FileFilterSet filter = new FileFilterSet(owner.localization);
		FileChooser chooser = new FileChooser(owner, directory, filename, filter);
		// Nothing is written here; the handler gets the chosen target, and the method returns
		// false on every path.
		chooser.saveFile(saveTitle, new WebPageSaveHandler(this, currentRecord));
		return false;
	}

	void writeTo(GameRecord currentRecord, Path selectedFile) {
		writeFile(currentRecord, selectedFile.toFile());
	}

	/** Writes a copy of the record to the file on a worker shown in a progress dialog. */
	private void writeFile(GameRecord currentRecord, File selectedFile) {
		// template.html is resolved in the owner's current directory, the same one the chooser
		// starts in.
		Path templateFile = owner.location.directory.resolve("template.html");
		FileFormatLocalization fileFormatLocalization;
		fileFormatLocalization = FileFormatLocalization.local(owner.localization);
		RecordFactory recordFactory = RecordFactory.create();
		HTMLFileFormat format = new HTMLFileFormat(owner.session, recordFactory, fileFormatLocalization, templateFile);
		final MoveNotation notationType = owner.settings.MOVE_FORMAT.value();
		format.setMoveNotation(notationType);

		String message = owner.localization.FILE_SAVE_AS_WEB_PAGE.text() + ": " + selectedFile.getName();
		FileFormat options = owner.getFileFormat();
		GameRecord recordCopy = currentRecord.copy();
		WebPageStatusListener progressSubscriber = new WebPageStatusListener(this);
		ProgressDialog dlg = dialogs.show(message, progressSubscriber);
		// Without a progress dialog, no task is created and the command is not registered with the
		// command manager.
		if (dlg == null)
			return;
		WebPageWriteTask task = new WebPageWriteTask(dlg, format, options, recordCopy, selectedFile, owner);

		dlg.attachWorker(task);
		owner.commandManager.register(this);
	}

	void openSavedPage(File savedPage) {
		try {
			final BoardShell mainWindow = owner.getShell();
			// A missing main window goes through the same catch as any other runtime failure, so
			// both are reported as web export failures for the file.
			if (mainWindow == null)
				throw new IllegalStateException("the Toolkit main window is unavailable");
			mainWindow.openInBrowser(savedPage.toPath().toAbsolutePath().normalize())
					.whenComplete(new SavedPageOpener(owner, savedPage));
		} catch (RuntimeException failure) {
			ExportWarnings.reportExportFailure(owner, ExportFormat.WEB, savedPage, OPEN_FAILURE_MESSAGE, failure);
		}
	}

}
