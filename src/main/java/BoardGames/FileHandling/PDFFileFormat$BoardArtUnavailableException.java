package BoardGames.FileHandling;

import BoardGamesCore.FileHandling.SaveException;

/**
 * Signals that the board art needed for a PDF export is unavailable.
 */
public final class PDFFileFormat$BoardArtUnavailableException extends SaveException {
	/**
	 * Used when there is no underlying failure to attach as the cause.
	 */
	public PDFFileFormat$BoardArtUnavailableException(String szMessage) {
		super(szMessage);
	}

	/**
	 * Keeps the underlying failure as the cause for callers that inspect it.
	 */
	public PDFFileFormat$BoardArtUnavailableException(String szMessage, Throwable eCause) {
		super(szMessage, eCause);
	}
}
