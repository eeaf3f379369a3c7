// Stand-in for the game core's GameSession as the paste actions see it: the game shown, its line and its moves
package BoardGamesCore.Session.State;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.LegendBook;

import java.util.List;
import java.util.function.Consumer;

/** BoardGamesCore.session.control.GameSession is one. */
@SuppressWarnings("rawtypes")
public interface GameSession {
    /** Makes the games that a legend's repertoire is built from (OpeningBook.RepertoireBuilder). */
    BoardGamesCore.GameRecord.RecordFactory data = BoardGamesCore.GameRecord.RecordFactory.standard();

    BoardGamesCore.GameRecord.records.GameEntry getRecordSummary();

    Position<?, ?, ?> getCurrentPosition();

    Position<?, ?, ?> getLastPosition();

    String getLineKey();

    void playMoves(List<Move> moves);

    void addVariant(List<Move> moves, boolean select, String name, Consumer<? super IllegalArgumentException> onError);

    void update();

    LegendBook getLegendBook();

    GameType getGameType();

    BoardGamesCore.OpeningBook.OpeningTree getOpeningTree();
}
