package BoardGames.UserInterface.commands;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * The document format a save-as export produces: a PDF document or a web
 * page.
 */
final class ExportFormat {

    /** Export as a PDF document */
    static final ExportFormat PDF = new ExportFormat(false);
    /** Export as a web page */
    static final ExportFormat WEB = new ExportFormat(true);

    /** {@code true} for the web page, {@code false} for the PDF document */
    private final boolean webPage;

    /**
     * Only PDF and WEB exist, so formats can be compared by identity.
     */
    private ExportFormat(boolean webPage) {
        this.webPage = webPage;
    }

    /** The translated caption of the menu item that requests this format */
    String label(BoardGameLocalization localization) {
        // Any format other than WEB gets the PDF caption.
        if (webPage) {
            return localization.FILE_SAVE_AS_WEB_PAGE.value();
        }
        return localization.FILE_SAVE_AS_PDF.value();
    }

}
