package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.OpeningBook.GameSummary;

import java.util.List;

/**
 * What a load of the Historical Archive tab brought: a page of game summaries, the rows a search
 * found, the moves table of a game, a game to show on the board, or a layout to apply.
 */
record LoadResult(long key, GameSummary[] page, List<Long> rows, List<ArchiveEntry> moves, GameEntry game,
        LayoutData layout) {

    static LoadResult page(long page, GameSummary[] summaries) {
        return new LoadResult(page, summaries, null, null, null, null);
    }

    static LoadResult found(List<Long> rows) {
        return new LoadResult(-1L, null, List.copyOf(rows), null, null, null);
    }

    static LoadResult moves(long row, List<ArchiveEntry> moves) {
        return new LoadResult(row, null, null, List.copyOf(moves), null, null);
    }

    static LoadResult game(long row, GameEntry game) {
        return new LoadResult(row, null, null, null, game, null);
    }

    static LoadResult layout(LayoutData layout) {
        return new LoadResult(-1L, null, null, null, null, layout);
    }
}
