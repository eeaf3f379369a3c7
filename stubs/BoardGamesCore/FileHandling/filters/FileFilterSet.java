// Stand-in for the game core's FileFilterSet: the file chooser filter for web pages
package BoardGamesCore.FileHandling.filters;

import BoardGamesCore.FileHandling.Filters.FileTypeFilter;
import BoardGamesCore.Settings.BoardGameLocalization;

public class FileFilterSet extends FileTypeFilter {
    public FileFilterSet(BoardGameLocalization localization) {
        super("Web pages", "html", "htm");
    }
}
