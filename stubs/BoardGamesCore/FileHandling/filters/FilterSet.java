// Stand-in for the game core's FilterSet: the file chooser filter for game files and exports
package BoardGamesCore.FileHandling.filters;

import BoardGamesCore.FileHandling.Filters.FileTypeFilter;
import BoardGamesCore.Settings.BoardGameLocalization;

public class FilterSet extends FileTypeFilter {
    public FilterSet(BoardGameLocalization localization) {
        super("Game files and exports", "games", "html", "pdf");
    }
}
