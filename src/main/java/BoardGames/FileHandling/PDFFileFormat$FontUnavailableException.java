package BoardGames.FileHandling;

import BoardGamesCore.FileHandling.SaveException;

/**
 * Signals that the PDF text font could not be loaded. The cause holds the underlying failure.
 */
public final class PDFFileFormat$FontUnavailableException extends SaveException {
	/**
	 * The only constructor takes a cause; there is no message-only form.
	 */
	public PDFFileFormat$FontUnavailableException(String szMessage, Throwable eCause) {
		super(szMessage, eCause);
	}
}
