package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.records.memory.InMemoryGame;
import BoardGamesCore.GameRecord.variations.Variation;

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
}
