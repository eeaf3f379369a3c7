// Stand-in for the game core's RecordNode (nodes package): a game entry with the fields that fingerprints hash
package BoardGamesCore.GameRecord.nodes;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.ExtraEntry;
import BoardGamesCore.GameRecord.RecordTypes;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordNode<T> extends RecordTypes.RecordSummary {
    public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    /** The header tags every game has; the others are extras. */
    private static final Set<String> STANDARD_TAGS = Set.of("Event", "Site", "Date", "Round", "White", "Black",
            "Result");

    public Colour getColour() {
        return colour;
    }

    public List<ExtraEntry> getExtraEntries() {
        List<ExtraEntry> extras = new ArrayList<>();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            if (!STANDARD_TAGS.contains(tag.getKey())) {
                extras.add(new ExtraEntry(tag.getKey(), tag.getValue()));
            }
        }
        return extras;
    }

    public String getSymbol() {
        return tag("Symbol");
    }

    public String getSource() {
        return tag("Source");
    }

    public String getRemark() {
        return tag("Remark");
    }

    public String getTimeControl() {
        return tag("TimeControl");
    }

    /** Key of the start position. */
    public String getFen() {
        return initialPosition().key();
    }

    public String getAnnotation() {
        return annotation;
    }

    public int getEvaluation() {
        Integer evaluation = lineEvaluation(MAIN);
        return evaluation == null ? 0 : evaluation;
    }

    public int getDepth() {
        return score("Depth");
    }

    /** Number of annotation glyphs on the main line's moves. */
    public int getNags() {
        int count = 0;
        for (var move : lineMoves(MAIN)) {
            count += move.getGlyphs().size();
        }
        return count;
    }

    /** First and last ply of the main line. */
    public int getStart() {
        return 0;
    }

    public int getEnd() {
        return lastMoveNumber(MAIN);
    }

    public String getDuration() {
        return tag("Duration");
    }

    /** Whether the game has lines besides its main line. */
    public boolean isVariation() {
        return variationCount() > 1;
    }
}
