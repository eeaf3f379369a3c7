/*
 * Holds no state: each method forwards all its arguments, unchanged and in the same order, to the
 * matching static method of OpeningStatsBuilder. Results, null handling and any exceptions are
 * therefore those of that builder, and swapping this class for another InsightsComponentFactory
 * needs no change to callers.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.ProfileStatistics;
import BoardGames.UserInterface.Components.OpeningStatsBuilder;

import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.List;
import java.util.Set;

/**
 * Default {@link InsightsComponentFactory}, delegating to {@link OpeningStatsBuilder}.
 */
final class InsightsComponentFactoryImpl implements InsightsComponentFactory {
    @Override
    public ProfileStatistics createBoardView(GameRecord record,
                                                   Set<String> traversingColours,
                                                   GameDefinition definition,
                                                   OpeningBook book,
                                                   Side focus) {
        // Returns the builder's statistics object directly, with no caching, so every call builds
        // it anew.
        return OpeningStatsBuilder.buildStats(record, traversingColours, definition, book, focus);
    }

    @Override
    public List<MoveEvaluation> createMoveList(GameRecord record,
                                                   Set<String> traversingColours,
                                                   GameDefinition definition,
                                                   OpeningBook book,
                                                   Side focus,
                                                   Integer focusMove) {
        // The focus move is passed through as is, including null, so the builder decides what a
        // missing focus move means.
        return OpeningStatsBuilder.collectMoves(record, traversingColours, definition, book, focus,
                focusMove);
    }
}
