// Stand-in for the game core's DownloadSpecification: the endgame database sets offered for download
package BoardGamesCore.Endgame.Tablebases;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;

/** The sets come from the content server's list of the game's endgame databases. */
public class DownloadSpecification {
    private final List<TablebaseCollection> tablebases;

    public DownloadSpecification(List<TablebaseCollection> tablebases) {
        this.tablebases = List.copyOf(tablebases);
    }

    /** The sets offered, in the server's order; their texts are the server's, in the user's language. */
    public List<TablebaseCollection> getTablebases(BoardGameLocalization localization) {
        return tablebases;
    }
}
