// Stand-in for the game core's PdfFileFilter: the file chooser filter for pDF documents
package BoardGamesCore.FileHandling.filters;

import BoardGamesCore.FileHandling.Filters.FileTypeFilter;
import BoardGamesCore.Settings.BoardGameLocalization;

public class PdfFileFilter extends FileTypeFilter {
    public PdfFileFilter(BoardGameLocalization localization) {
        super("PDF documents", "pdf");
    }
}
