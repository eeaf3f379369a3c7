package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.List;
import java.util.function.Consumer;

/**
 * Requests analysis of a set of games.
 */
interface AnalysisRequester {
    /**
     * Requests analysis of {@code games} against {@code book}; {@code onDone} is the completion
     * callback.
     */
    void requestAnalysis(List<MoveEvaluation> games, OpeningBook book, Consumer<Void> onDone);
}
