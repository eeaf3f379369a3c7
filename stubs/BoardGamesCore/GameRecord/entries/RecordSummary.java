// Stand-in for the game core's RecordSummary (entries package): a game as analysis snapshots compare it
package BoardGamesCore.GameRecord.entries;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.annotation.Annotation;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;

public class RecordSummary extends BoardGamesCore.GameRecord.records.RecordSummary {
    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
    }

    public boolean hasAnnotation() {
        return annotation != null && !annotation.isEmpty();
    }

    /** The game's annotation, or null when it has none. */
    public Annotation annotation() {
        return hasAnnotation() ? new Annotation(annotation) : null;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
        changed();
    }

    /** Plies of the main line. */
    public int moveCount() {
        return lastMoveNumber(MAIN);
    }

    public List<String> lineKeys() {
        return pathNames();
    }

    /** The engine evaluation stored for a line, or null. */
    public Integer lineEvaluation(String key) {
        return line(key).evaluation;
    }

    public void setLineEvaluation(String key, Integer evaluation) {
        line(key).evaluation = evaluation;
        changed();
    }

    /** The line a line branches off, or null for the main line. */
    public String lineOrigin(String key) {
        return parentPath(key);
    }

    /** Plies of the parent line before a line branches off. */
    public int lineOffset(String key) {
        return line(key).branch;
    }

    /** The line's own moves (after the point where it branches off its parent). */
    public List<Move> moves(String key) {
        return List.copyOf(line(key).moves);
    }

    public Position<?, ?, ?> startPosition() {
        return initialPosition();
    }

    public String getEvent() {
        return tag("Event");
    }

    public String getSite() {
        return tag("Site");
    }

    public String getDate() {
        return tag("Date");
    }

    public Colour getSideToMove() {
        return sideToMove;
    }

    public String getHomePlayer() {
        return tag("White");
    }

    public String getVisitorPlayer() {
        return tag("Black");
    }

    public short getHomeScore() {
        return score("WhiteScore");
    }

    public short getVisitorScore() {
        return score("BlackScore");
    }

    protected short score(String name) {
        try {
            return Short.parseShort(tag(name));
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }

    public String getOpening() {
        return tag("Opening");
    }

    public String getVariation() {
        return tag("Variation");
    }

    public String getComment() {
        return tag("Annotator");
    }

    /** The result as players write it: 1-0, 0-1, 1/2-1/2 or *. */
    public String getResult() {
        return switch (result) {
            case WHITE -> "1-0";
            case BLACK -> "0-1";
            case DRAWN -> "1/2-1/2";
            default -> "*";
        };
    }

    public int getVariantId() {
        return gameType.id();
    }

    /** The positions along the main line, from the start. */
    public List<Position<?, ?, ?>> getBoards() {
        List<Position<?, ?, ?>> boards = new ArrayList<>();
        Position<?, ?, ?> position = initialPosition().copy();
        boards.add(position.copy());
        for (Move move : lineMoves(MAIN)) {
            position.play(move.copy());
            boards.add(position.copy());
        }
        return boards;
    }
}
