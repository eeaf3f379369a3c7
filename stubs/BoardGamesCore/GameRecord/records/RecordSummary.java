// Stand-in for the game core's RecordSummary: one game of a record, with its header, start position and named lines
package BoardGamesCore.GameRecord.records;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveColour;
import BoardGamesCore.GameRecord.Move.MoveHighlight;
import BoardGamesCore.GameRecord.Move.SquareMarker;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordChange;
import BoardGamesCore.GameRecord.variations.VariationRoot;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.Serialization.BufferWritable;
import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game: header tags, a start position and lines of moves. The line "main" always exists; any other
 * line branches off its parent line after a number of plies.
 */
public class RecordSummary implements BufferWritable {
    public static final String MAIN = "main";

    /** A named line: its parent, the plies of the parent before it branches off, and its own moves. */
    protected static final class Line {
        public final String parent;
        public final int branch;
        public final List<Move> moves = new ArrayList<>();
        public Colour colour = Colour.NONE;
        public Integer evaluation;

        Line(String parent, int branch) {
            this.parent = parent;
            this.branch = branch;
        }
    }

    protected final GameType<?, ?, ?, ?, ?, ?, ?> gameType;
    protected final Map<String, String> tags = new LinkedHashMap<>();
    protected final Map<String, Line> lines = new LinkedHashMap<>();
    protected Position<?, ?, ?> start;
    protected Colour result = Colour.NONE;
    protected Colour sideToMove = Colour.NONE;
    protected Colour colour = Colour.NONE;
    protected String annotation;
    protected List<String> initialComments = new ArrayList<>();
    protected VariationRoot analysis;
    protected int revision;
    protected int savedRevision;

    public RecordSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this.gameType = gameType;
        this.start = gameType.getInitialPosition();
        lines.put(MAIN, new Line(null, 0));
    }

    public GameType<?, ?, ?, ?, ?, ?, ?> gameType() {
        return gameType;
    }

    // ---- header

    public String tag(String name) {
        return tags.getOrDefault(name, "");
    }

    /** The white player's name, from the header (empty when not given). */
    public String getWhite() {
        return tag("White");
    }

    public String getBlack() {
        return tag("Black");
    }

    public void setTag(String name, String value) {
        if (value == null || value.isEmpty()) {
            tags.remove(name);
        } else {
            tags.put(name, value);
        }
        changed();
    }

    public Map<String, String> tags() {
        return tags;
    }

    public void setResult(Colour result) {
        this.result = result == null ? Colour.NONE : result;
        changed();
    }

    public Colour result() {
        return result;
    }

    public void setColour(String line, Colour colour) {
        line(line).colour = colour == null ? Colour.NONE : colour;
        changed();
    }

    public Colour getColour(String line) {
        return line(line).colour;
    }

    /** Copies the header (tags, result, side to move, colour and annotation) of another game. */
    /** Takes over everything of {@code other}, a game of the same game type: its header, start, lines and comments. */
    public void copyFrom(RecordSummary other) {
        if (other == this) {
            return;
        }
        io.netty.buffer.ByteBuf buffer = io.netty.buffer.Unpooled.buffer();
        other.writeTo(buffer);
        readFrom(buffer);
        changed();
    }

    public void copyHeader(RecordSummary other) {
        tags.clear();
        tags.putAll(other.tags);
        result = other.result;
        sideToMove = other.sideToMove;
        colour = other.colour;
        annotation = other.annotation;
        changed();
    }

    // ---- start and lines

    public Position<?, ?, ?> initialPosition() {
        return start;
    }

    public void setStartPosition(Position position) {
        this.start = position.copy();
        changed();
    }

    public List<String> getInitialComments() {
        return initialComments;
    }

    public void setInitialComments(List<String> comments) {
        this.initialComments = new ArrayList<>(comments);
        changed();
    }

    public void setInitialComments(ArrayList<String> comments) {
        setInitialComments((List<String>) comments);
    }

    protected Line line(String name) {
        Line line = lines.get(name);
        if (line == null) {
            throw new IllegalArgumentException("No line " + name);
        }
        return line;
    }

    public boolean hasVariant(String name) {
        return lines.containsKey(name);
    }

    public List<String> pathNames() {
        return new ArrayList<>(lines.keySet());
    }

    public int variationCount() {
        return lines.size();
    }

    /** All moves in all lines. */
    public int nodeCount() {
        int count = 0;
        for (Line line : lines.values()) {
            count += line.moves.size();
        }
        return count;
    }

    public String parentPath(String name) {
        return line(name).parent;
    }

    /** The line's own moves. */
    public int pathLength(String name) {
        return line(name).moves.size();
    }

    /** Number of the line's last ply, counted from the start of the game. */
    public int lastMoveNumber(String name) {
        Line line = line(name);
        return line.branch + line.moves.size();
    }

    public int lastPly(String name) {
        return lastMoveNumber(name);
    }

    public int count(String name) {
        return lastMoveNumber(name);
    }

    /** The move with the given number (from 1) along the line, following its parents before the branch. */
    public Move getMove(String name, int number) {
        Line line = line(name);
        if (number <= line.branch) {
            return getMove(line.parent, number);
        }
        int index = number - line.branch - 1;
        return index >= 0 && index < line.moves.size() ? line.moves.get(index) : null;
    }

    /** All moves from the start of the game to the end of the line. */
    public List<Move> lineMoves(String name) {
        List<Move> moves = new ArrayList<>();
        int last = lastMoveNumber(name);
        for (int number = 1; number <= last; number++) {
            moves.add(getMove(name, number));
        }
        return moves;
    }

    /** Position after the given number of plies along the line. */
    public Position<?, ?, ?> positionAt(String name, int plies) {
        Position<?, ?, ?> position = start.copy();
        for (int number = 1; number <= plies; number++) {
            Move move = getMove(name, number);
            if (move == null) {
                break;
            }
            position.play(move.copy());
        }
        position.setAtRecordEnd(plies >= lastMoveNumber(name));
        return position;
    }

    /** Adds a move at the end of a line (creating a line off the main line when it is new). */
    public void addMove(String name, Move move, Position position) {
        Line line = lines.get(name);
        if (line == null) {
            int branch = lastMoveNumber(MAIN);
            line = new Line(MAIN, branch);
            lines.put(name, line);
        }
        line.moves.add(move);
        changed();
    }

    /** Adds a line that branches off a parent after the given number of plies. */
    public void addLine(String name, String parent, int branch) {
        lines.put(name, new Line(parent, branch));
        listVariation(name);
        changed();
    }

    /** The parent's move that a line replaces names the line as one of its variations. */
    private void listVariation(String name) {
        Line line = lines.get(name);
        Move<?, ?> replaced = line.parent == null ? null : getMove(line.parent, line.branch + 1);
        if (replaced != null) {
            replaced.addVariation(name);
        }
    }

    /** Gives a line (not the main line) another name; the lines branching off it follow. */
    public void renameLine(String from, String to) {
        if (MAIN.equals(from) || !lines.containsKey(from) || lines.containsKey(to)) {
            return;
        }
        Line own = lines.get(from);
        Move<?, ?> replaced = own.parent == null ? null : getMove(own.parent, own.branch + 1);
        Map<String, Line> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Line> entry : lines.entrySet()) {
            Line line = entry.getValue();
            if (from.equals(line.parent)) {
                Line moved = new Line(to, line.branch);
                moved.moves.addAll(line.moves);
                moved.colour = line.colour;
                moved.evaluation = line.evaluation;
                line = moved;
            }
            renamed.put(from.equals(entry.getKey()) ? to : entry.getKey(), line);
        }
        lines.clear();
        lines.putAll(renamed);
        if (replaced != null) {
            replaced.removeVariation(from);
            replaced.addVariation(to);
        }
        changed();
    }

    /** Removes a line and the lines that branch off it (the main line stays). */
    public void removeLine(String name) {
        if (MAIN.equals(name) || !lines.containsKey(name)) {
            return;
        }
        Line removed = lines.remove(name);
        Move<?, ?> replaced = removed.parent == null || !lines.containsKey(removed.parent) ? null
                : getMove(removed.parent, removed.branch + 1);
        if (replaced != null) {
            replaced.removeVariation(name);
        }
        for (String other : new ArrayList<>(lines.keySet())) {
            if (name.equals(lines.get(other).parent)) {
                removeLine(other);
            }
        }
        changed();
    }

    /** Removes the moves of a line from the given move number (from 1) on, with lines branching off there. */
    public void truncateLine(String name, int fromNumber) {
        Line line = line(name);
        int keep = Math.max(0, fromNumber - 1 - line.branch);
        while (line.moves.size() > keep) {
            line.moves.removeLast();
        }
        for (String other : new ArrayList<>(lines.keySet())) {
            Line branch = lines.get(other);
            if (branch != null && name.equals(branch.parent) && branch.branch >= fromNumber - 1) {
                removeLine(other);
            }
        }
        changed();
    }

    // ---- analysis and state

    public boolean hasAnalysis() {
        return analysis != null;
    }

    public VariationRoot getAnalysis() {
        return analysis;
    }

    public void setAnalysis(VariationRoot analysis) {
        this.analysis = analysis;
        changed();
    }

    protected void changed() {
        revision++;
    }

    public RecordChange state() {
        return new RecordChange(revision, savedRevision);
    }

    // ---- binary form

    /** Writes the whole game: header, start position and lines with their moves. */
    @Override
    public void writeTo(ByteBuf out) {
        out.writeByte(gameType.id());
        out.writeInt(tags.size());
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            writeString(out, tag.getKey());
            writeString(out, tag.getValue());
        }
        out.writeByte(result.ordinal());
        out.writeByte(sideToMove.ordinal());
        out.writeByte(colour.ordinal());
        writeString(out, annotation);
        out.writeInt(initialComments.size());
        for (String comment : initialComments) {
            writeString(out, comment);
        }
        writeString(out, start.key());
        out.writeInt(lines.size());
        for (Map.Entry<String, Line> entry : lines.entrySet()) {
            Line line = entry.getValue();
            writeString(out, entry.getKey());
            writeString(out, line.parent);
            out.writeInt(line.branch);
            out.writeByte(line.colour.ordinal());
            out.writeInt(line.evaluation == null ? Integer.MIN_VALUE : line.evaluation);
            out.writeInt(line.moves.size());
            for (Move move : line.moves) {
                writeSquares(out, move.path());
                writeSquares(out, move.taken());
                out.writeByte(move.promotion() == null ? 0 : move.promotion().ordinal() + 1);
                out.writeShort(move.rookFrom());
                out.writeShort(move.rookTo());
                writeString(out, move.getAnnotation());
                // The move's glyphs go with it, so a copied game keeps them.
                List<BoardGamesCore.GameRecord.Move.Glyph> glyphs = move.getGlyphs();
                out.writeInt(glyphs.size());
                for (BoardGamesCore.GameRecord.Move.Glyph glyph : glyphs) {
                    out.writeInt(glyph.code());
                    writeString(out, glyph.symbol());
                }
                // So do its marks: its arrows and marked squares.
                List<MoveHighlight> arrows = move.getHighlights();
                out.writeInt(arrows.size());
                for (MoveHighlight arrow : arrows) {
                    out.writeShort(arrow.getFrom());
                    out.writeShort(arrow.getTo());
                    out.writeByte(arrow.getColour().ordinal());
                }
                List<SquareMarker> squares = move.getSquareMarkers();
                out.writeInt(squares.size());
                for (SquareMarker square : squares) {
                    out.writeShort(square.getSquare());
                    out.writeByte(square.getColour().ordinal());
                }
            }
        }
    }

    /** Reads a game written by writeTo, replacing this game's contents. */
    public void readFrom(ByteBuf in) {
        int typeId = in.readByte();
        if (typeId != gameType.id()) {
            throw new IllegalArgumentException("Game of type " + typeId + " read as " + gameType.key());
        }
        tags.clear();
        for (int i = in.readInt(); i > 0; i--) {
            tags.put(readString(in), readString(in));
        }
        result = Colour.values()[in.readByte()];
        sideToMove = Colour.values()[in.readByte()];
        colour = Colour.values()[in.readByte()];
        annotation = readString(in);
        initialComments = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            initialComments.add(readString(in));
        }
        start = Position.fromKey(gameType.definition(), readString(in));
        lines.clear();
        for (int i = in.readInt(); i > 0; i--) {
            String name = readString(in);
            Line line = new Line(readString(in), in.readInt());
            line.colour = Colour.values()[in.readByte()];
            int evaluation = in.readInt();
            line.evaluation = evaluation == Integer.MIN_VALUE ? null : evaluation;
            for (int m = in.readInt(); m > 0; m--) {
                int[] path = readSquares(in);
                int[] taken = readSquares(in);
                int promotion = in.readByte();
                Move move = new Move<>(path, taken, promotion == 0 ? null : PieceKind.values()[promotion - 1],
                        in.readShort(), in.readShort());
                move.setAnnotation(readString(in));
                for (int g = in.readInt(); g > 0; g--) {
                    move.addGlyph(new BoardGamesCore.GameRecord.Move.Glyph(in.readInt(), readString(in)));
                }
                for (int a = in.readInt(); a > 0; a--) {
                    move.addHighlight(new MoveHighlight(in.readShort(), in.readShort(), MoveColour.values()[in.readByte()]));
                }
                for (int q = in.readInt(); q > 0; q--) {
                    move.getSquareMarkers().add(new SquareMarker(in.readShort(), MoveColour.values()[in.readByte()]));
                }
                line.moves.add(move);
            }
            lines.put(name, line);
        }
        for (String name : lines.keySet()) {
            listVariation(name);
        }
        changed();
    }

    private static void writeSquares(ByteBuf out, int[] squares) {
        out.writeByte(squares.length);
        for (int square : squares) {
            out.writeShort(square);
        }
    }

    private static int[] readSquares(ByteBuf in) {
        int[] squares = new int[in.readUnsignedByte()];
        for (int i = 0; i < squares.length; i++) {
            squares[i] = in.readShort();
        }
        return squares;
    }

    protected static void writeString(ByteBuf out, String text) {
        if (text == null) {
            out.writeInt(-1);
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.writeBytes(bytes);
    }

    protected static String readString(ByteBuf in) {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Marks the game as saved in its current state. */
    public void markSaved() {
        savedRevision = revision;
    }
}
