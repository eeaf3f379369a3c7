// Stand-in for the game core's RecordTypes: the kinds of record a collection holds
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameTypes.GameType;
import io.netty.buffer.ByteBuf;

public final class RecordTypes {
    private RecordTypes() {
    }

    /** A game as online play and the loaders read it. */
    public static class RecordSummary extends BoardGamesCore.GameRecord.Summary.RecordSummary {
        public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
            super(gameType);
        }

        /** Reads the game's binary form. */
        public void deserialize(ByteBuf in) {
            readFrom(in);
        }

        /** Whether the game has a line of this name. */
        public boolean hasCategory(String name) {
            return hasVariant(name);
        }

        /** Number of lines that branch off the named line. */
        public int getBranchCount(String name) {
            int count = 0;
            for (String line : pathNames()) {
                if (name.equals(parentPath(line))) {
                    count++;
                }
            }
            return count;
        }

        /** The game's title: its event, or the players when there is no event. */
        public String getTitle() {
            String event = getEvent();
            return event.isEmpty() ? getWhite() + " - " + getBlack() : event;
        }

        /** Number of the line's last move. */
        public int getLastNode(String line) {
            return lastMoveNumber(line);
        }

        /** The moves of a line from the start up to and including the given move number. */
        public java.util.List<BoardGamesCore.GameRecord.Move.Move> getMovesTo(String line, int number) {
            return lineMoves(line).subList(0, Math.min(number, lastMoveNumber(line)));
        }

        /** A point of a line: the position there. */
        public record Node(BoardGamesCore.GameRecord.Position.Position<?, ?, ?> position) {
            public BoardGamesCore.GameRecord.Position.Position<?, ?, ?> getPosition() {
                return position;
            }
        }

        /** Number of the line's last move (counted from the start of the game), 0 without such a line. */
        public int getMoveCount(String variant) {
            return hasVariant(variant) ? lastMoveNumber(variant) : 0;
        }

        /** Adds the move at the end of the line (a new line branches off the end of the main line). */
        public void appendMove(String variant, BoardGamesCore.GameRecord.Move.Move move) {
            addMove(variant, move, null);
        }

        /**
         * Adds a line that branches off {@code parent} after {@code branchPoint} moves, starting with
         * {@code first}, shown in the given colour.
         */
        public void addVariant(String name, int branchPoint, String parent, BoardGamesCore.GameRecord.Move.Move first,
                Colour colour) {
            addLine(name, parent, branchPoint);
            if (first != null) {
                addMove(name, first, null);
            }
            if (colour != null) {
                setColour(name, colour);
            }
        }

        public void renameVariant(String from, String to) {
            renameLine(from, to);
        }

        public void removeVariant(String name) {
            removeLine(name);
        }

        /** Removes every move of the main line, and the lines branching off it. */
        public void clearMainLine() {
            truncateLine(MAIN, 1);
        }

        /** The start of the game: a copy of its start position. */
        public Node getStartNode() {
            return new Node(positionAt(MAIN, 0));
        }

        /** The point after the given move (from 1) of the line: a copy of the position there. */
        public Node getNode(String variant, int moveNumber) {
            return new Node(positionAt(variant, moveNumber));
        }

        public void setEvent(String event) {
            setTag("Event", event);
        }

        public void setSite(String site) {
            setTag("Site", site);
        }

        public void setSideToMove(Colour side) {
            sideToMove = side == null ? Colour.NONE : side;
            changed();
        }
    }

    /** A game as tournament tables read it. */
    public static class RecordNode extends BoardGamesCore.GameRecord.Nodes.RecordSummary {
        public RecordNode(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
            super(gameType);
        }

        public Colour getWinner() {
            return result;
        }

        public String getTermination() {
            return tag("Termination");
        }
    }

    public static final class Primary {
        private Primary() {
        }

        public interface PrimaryRecord {
        }
    }

    public static final class Secondary {
        private Secondary() {
        }

        public interface SecondaryRecord {
        }
    }

    public static final class Grouped {
        private Grouped() {
        }

        public interface GroupedRecord {
        }
    }
}
