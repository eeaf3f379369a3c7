// Stand-in for the game core's Move: the squares a piece passes, what it takes, and the annotations on the move
package BoardGamesCore.GameRecord.Move;

import BoardGamesCore.GameRecord.Position.BoardPosition;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Move<P, N> {
    /** Game squares the moving piece stands on, from the first to the last (a placement has one). */
    private int[] path;
    /** Game squares whose pieces the move removes or turns over. */
    private final int[] taken;
    private final PieceKind promotion;
    /** For castling: the rook's start and end squares, else 0. */
    private final int rookFrom;
    private final int rookTo;

    private String annotation;
    private String commentBefore;
    private final List<Glyph> glyphs = new ArrayList<>();
    private final List<MoveHighlight> highlights = new ArrayList<>();
    private final List<SquareMarker> markers = new ArrayList<>();
    private final List<VariationRef> variations = new ArrayList<>();
    private ScoreSet scores;

    /** Position the move was last played on with its state before the move, for undo. */
    private Position<?, ?, ?> playedOn;
    private Position<?, ?, ?> before;

    public Move(int[] path, int[] taken, PieceKind promotion, int rookFrom, int rookTo) {
        this.path = path.clone();
        this.taken = taken.clone();
        this.promotion = promotion;
        this.rookFrom = rookFrom;
        this.rookTo = rookTo;
    }

    public Move(int from, int to) {
        this(new int[] {from, to}, new int[0], null, 0, 0);
    }

    public int from() {
        return path.length == 0 ? 0 : path[0];
    }

    public int to() {
        return path.length == 0 ? 0 : path[path.length - 1];
    }

    public int[] path() {
        return path.clone();
    }

    public int[] taken() {
        return taken.clone();
    }

    public PieceKind promotion() {
        return promotion;
    }

    public int rookFrom() {
        return rookFrom;
    }

    public int rookTo() {
        return rookTo;
    }

    /** Whether this move is the same board move as another: same path and same promotion. */
    public boolean sameAs(Move<?, ?> other) {
        return other != null && Arrays.equals(path, other.path) && promotion == other.promotion;
    }

    public boolean isCapture() {
        return taken.length > 0;
    }

    /** A capture that jumps over the taken pieces (checkers and draughts). */
    public boolean isJump() {
        return taken.length > 0 && path.length >= 2 && !contains(path, taken[0]);
    }

    private static boolean contains(int[] squares, int square) {
        for (int s : squares) {
            if (s == square) {
                return true;
            }
        }
        return false;
    }

    public void setSquares(int[] squares) {
        path = squares.clone();
    }

    /** The squares of the move as played on the position. */
    public int[] squares(BoardPosition<?, ?, ?> position) {
        return path.clone();
    }

    public int[] getSquares(BoardPosition<?, ?, ?> position) {
        return squares(position);
    }

    public int[] squaresFor(BoardPosition<?, ?, ?> position) {
        return squares(position);
    }

    public int[] squarePath(BoardPosition<?, ?, ?> position) {
        return squares(position);
    }

    public int[] pathSquares(BoardPosition<?, ?, ?> position) {
        return squares(position);
    }

    /** The squares a player picks to enter the move: the whole path for jumps, else from and to. */
    public int[] selectionPath(BoardPosition<?, ?, ?> position) {
        if (path.length <= 2 || isJump()) {
            return path.clone();
        }
        return new int[] {from(), to()};
    }

    /** The square the piece is dragged from. */
    public int dragSource(BoardPosition<?, ?, ?> position) throws IllegalMoveException {
        if (path.length == 0 || (position != null && !position.isOccupied(from()) && path.length > 1)) {
            throw new IllegalMoveException("No piece to drag for " + this);
        }
        return from();
    }

    /** Whether the squares entered up to index pick out this move alone on the position. */
    public boolean isCompleteAt(int index, BoardPosition<?, ?, ?> position) {
        int[] selection = selectionPath(position);
        return index >= selection.length - 1;
    }

    /** Whether the move has been played on a position and not taken back. */
    public boolean isStarted() {
        return playedOn != null;
    }

    /** Remembers the position this move is played on, so that undo can restore it. */
    public void playedOn(Position<?, ?, ?> position, Position<?, ?, ?> stateBefore) {
        this.playedOn = position;
        this.before = stateBefore;
    }

    public boolean canUndo() {
        return playedOn != null && before != null;
    }

    public void undo() {
        if (!canUndo()) {
            throw new IllegalStateException("Move " + this + " was not played");
        }
        playedOn.copyFrom(before);
        playedOn = null;
        before = null;
    }

    public Move<P, N> copy() {
        Move<P, N> copy = new Move<>(path, taken, promotion, rookFrom, rookTo);
        copy.annotation = annotation;
        copy.commentBefore = commentBefore;
        copy.glyphs.addAll(glyphs);
        copy.highlights.addAll(highlights);
        copy.markers.addAll(markers);
        copy.variations.addAll(variations);
        copy.scores = scores;
        return copy;
    }

    /** A copy that shares nothing with the record the move came from. */
    public Move<P, N> detach() {
        return copy();
    }

    public String getAnnotation() {
        return annotation;
    }

    public String annotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public void setCommentBefore(String comment) {
        this.commentBefore = comment;
    }

    public String commentBefore() {
        return commentBefore;
    }

    public boolean hasCommentBefore() {
        return commentBefore != null && !commentBefore.isEmpty();
    }

    public boolean hasCommentAfter() {
        return annotation != null && !annotation.isEmpty();
    }

    public List<Glyph> getGlyphs() {
        return glyphs;
    }

    public List<Glyph> glyphs() {
        return glyphs;
    }

    public void addGlyph(Glyph glyph) {
        if (!glyphs.contains(glyph)) {
            glyphs.add(glyph);
        }
    }

    public void removeGlyph(Glyph glyph) {
        glyphs.remove(glyph);
    }

    public List<MoveHighlight> getHighlights() {
        return highlights;
    }

    public void addHighlight(MoveHighlight highlight) {
        highlights.add(highlight);
    }

    public void removeHighlights() {
        highlights.clear();
    }

    public boolean hasHighlight() {
        return !highlights.isEmpty();
    }

    public List<SquareMarker> getSquareMarkers() {
        return markers;
    }

    /** The variations that branch off at this move (an array, so that callers holding a raw Move can walk it). */
    public VariationRef[] variations() {
        return variations.toArray(new VariationRef[0]);
    }

    /** Names a variation that replaces this move. */
    public void addVariation(String name) {
        variations.add(new VariationRef(name));
    }

    public void removeVariation(String name) {
        variations.removeIf(ref -> ref.variantName.equals(name));
    }

    public ScoreSet scoreSet() {
        return scores;
    }

    public void setScoreSet(ScoreSet scores) {
        this.scores = scores;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Move<?, ?> move && sameAs(move);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(path) * 31 + (promotion == null ? 0 : promotion.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < path.length; i++) {
            if (i > 0) {
                text.append(isCapture() ? 'x' : '-');
            }
            text.append(path[i]);
        }
        if (promotion != null) {
            text.append('=').append(promotion);
        }
        return text.toString();
    }
}
