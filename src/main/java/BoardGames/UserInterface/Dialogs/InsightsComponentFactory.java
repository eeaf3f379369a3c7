/*
 * Declares the two builders the insights dialog needs, both fed the same record, colour names,
 * game definition, opening book and focused side, so statistics and move list can come from one
 * set of inputs. Only the move list also takes a focus move, an Integer that callers may pass as
 * null.
 */
package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.ProfileStatistics;

import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.List;
import java.util.Set;

/**
 * Creates the Components pieces used by the insights view: the board view and the game list.
 */
interface InsightsComponentFactory {
    ProfileStatistics createBoardView(GameRecord record,
                                                 Set<String> traversingColours,
                                                 GameDefinition definition,
                                                 OpeningBook book,
                                                 Side focus);

    /**
     * Differs from createBoardView only in the extra focus move argument.
     */
    List<MoveEvaluation> createMoveList(GameRecord record,
                                                 Set<String> traversingColours,
                                                 GameDefinition definition,
                                                 OpeningBook book,
                                                 Side focus, Integer focusMove);
}
