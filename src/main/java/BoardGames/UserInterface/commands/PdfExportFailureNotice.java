/*
 * Builds and shows the warning for a failed PDF export, taking its labels, dialog facade and
 * target file from the owning export task.
 */
package BoardGames.UserInterface.commands;

import BoardGames.FileHandling.PDFFileFormat;

import BoardGames.UserInterface.analysis.WarningDialogs;
import BoardGamesCore.FileHandling.SaveException;

final class PdfExportFailureNotice implements Runnable {

	final PdfExportTask owner;
	private final SaveException error;

	PdfExportFailureNotice(final PdfExportTask owner, final SaveException error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		final String label = owner.gameWindow.localization.FILE_SAVE_AS_PDF.text();
		final String generic = owner.gameWindow.localization.WARNING_PDF_EXPORT_FAILED.text();
		final String message;
		// A missing font gets the damaged-installation message, any other SaveException names the
		// unwritten file, and a null error falls back to the generic PDF warning.
		if (error instanceof PDFFileFormat.FontUnavailableException)
			message = ExportWarnings.installationDamagedMessage(owner.gameWindow, label);
		else if (error != null)
			message = ExportWarnings.exportNotWrittenMessage(owner.gameWindow, label, owner.file);
		else
			message = WarningDialogs.buildMessage(owner.gameWindow, label, generic);
		owner.gameWindow.getDialogFacade().showMessage(message);
	}

}
