// Stand-in for the game core's FileFilters: the file chooser filter for the program's game files
package BoardGamesCore.FileHandling.filters;

import BoardGamesCore.FileHandling.Filters.FileTypeFilter;
import BoardGamesCore.Settings.BoardGameLocalization;

public class FileFilters extends FileTypeFilter {
    public FileFilters(BoardGameLocalization localization) {
        super("The program's game files", "games");
    }
}
