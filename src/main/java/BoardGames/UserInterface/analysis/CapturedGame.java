package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRecord.records.memory.InMemoryGame;
import BoardGamesCore.GameRecord.variations.Variation;
import BoardGamesCore.GameRecord.variations.VariationRoot;

import java.util.List;

/**
 * A game copied off its source in batches: the in-memory game holding the header and start
 * position, the segments of its paths in the order they were read, and the variations copied whole.
 */
public record CapturedGame(InMemoryGame game, List<VariationSegment> segments, List<Variation> variations) {
    public CapturedGame {
        segments = List.copyOf(segments);
        variations = List.copyOf(variations);
    }

    /**
     * The whole game as it was captured: a new game with the header, start position and
     * opening comments of {@link #game} (a game of every record kind), each path with its moves and colour, and the copied
     * variations as its analysis.
     */
    public GameEntry toGame() {
        GameEntry copy = new GameEntry(game.gameType());
        copy.setStartPosition(game.initialPosition().copy());
        copy.copyHeader(game);
        copy.setInitialComments(List.copyOf(game.getInitialComments()));
        for (VariationSegment segment : segments) {
            if (!copy.hasVariant(segment.name())) {
                copy.addLine(segment.name(), segment.parentPath(), segment.startOffset());
            }
            for (Move move : segment.moves()) {
                copy.addMove(segment.name(), move, null);
            }
            if (segment.startColour() != null) {
                copy.setColour(segment.name(), segment.startColour());
            }
        }
        if (!variations.isEmpty()) {
            VariationRoot analysis = new VariationRoot();
            for (Variation variation : variations) {
                analysis.add(variation);
            }
            copy.setAnalysis(analysis);
        }
        return copy;
    }

    /** The moves of the captured main line, from the start position. */
    public List<Move> mainLine() {
        return toGame().lineMoves(RecordSummary.MAIN);
    }
}
