// Stand-in for the game core's SearchCriteria: what a game search asks for (tags, dates, result, position)
package BoardGamesCore.GameRecord;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;

import java.time.LocalDate;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Text fields are plain text to find, unless marked as expressions: then they are regular
 * expressions.
 */
public class SearchCriteria {
    private String event = "";
    private String annotation = "";
    private String player = "";
    private String black = "";
    private String white = "";
    private boolean eventExpression;
    private boolean annotationExpression;
    private boolean playerExpression;
    private boolean blackExpression;
    private boolean whiteExpression;
    private LocalDate fromDate;
    private LocalDate toDate;
    private boolean partial;
    private Colour result = Colour.NONE;
    private Position<?, ?, ?> position;

    /** A check of a pattern that does not parse as a regular expression, or null when it parses. */
    public static PatternCheck checkPattern(String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return null;
        }
        try {
            Pattern.compile(pattern);
            return null;
        } catch (PatternSyntaxException bad) {
            return new PatternCheck(pattern, Math.max(0, bad.getIndex()));
        }
    }

    /** Whether a pattern would match nearly everything: it has no letter or digit of its own. */
    public static boolean isBroadPattern(String pattern) {
        return pattern != null && !pattern.isEmpty() && !pattern.matches(".*[\\p{L}\\p{N}].*");
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event == null ? "" : event;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation == null ? "" : annotation;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player == null ? "" : player;
    }

    public String getBlack() {
        return black;
    }

    public void setBlack(String black) {
        this.black = black == null ? "" : black;
    }

    public String getWhite() {
        return white;
    }

    public void setWhite(String white) {
        this.white = white == null ? "" : white;
    }

    public void setFromDate(LocalDate fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(LocalDate toDate) {
        this.toDate = toDate;
    }

    /** Partial: a game matches when its position occurs with the searched pieces among others. */
    public void setPartial(boolean partial) {
        this.partial = partial;
    }

    public void setResult(Colour result) {
        this.result = result == null ? Colour.NONE : result;
    }

    public void setPosition(Position position) {
        this.position = position == null ? null : position.copy();
    }

    public void markEventAsExpression() {
        eventExpression = true;
    }

    public void markAnnotationAsExpression() {
        annotationExpression = true;
    }

    public void markPlayerAsExpression() {
        playerExpression = true;
    }

    public void markBlackAsExpression() {
        blackExpression = true;
    }

    public void markWhiteAsExpression() {
        whiteExpression = true;
    }

    private static boolean fits(String wanted, boolean expression, String value) {
        if (wanted.isEmpty()) {
            return true;
        }
        if (expression) {
            return Pattern.compile(wanted, Pattern.CASE_INSENSITIVE).matcher(value).find();
        }
        return value.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT));
    }

    /** Whether a game meets every criterion. */
    public boolean matches(RecordSummary game) {
        String whiteName = game.tag("White");
        String blackName = game.tag("Black");
        if (!fits(event, eventExpression, game.tag("Event")) || !fits(white, whiteExpression, whiteName)
                || !fits(black, blackExpression, blackName)
                || !(fits(player, playerExpression, whiteName) || fits(player, playerExpression, blackName))) {
            return false;
        }
        if (!annotation.isEmpty()) {
            boolean found = false;
            for (var move : game.lineMoves(RecordSummary.MAIN)) {
                found |= move.getAnnotation() != null && fits(annotation, annotationExpression, move.getAnnotation());
            }
            if (!found) {
                return false;
            }
        }
        if (result != Colour.NONE && game.result() != result) {
            return false;
        }
        LocalDate date = dateOf(game.tag("Date"));
        if ((fromDate != null || toDate != null) && date == null) {
            return false;
        }
        if ((fromDate != null && date.isBefore(fromDate)) || (toDate != null && date.isAfter(toDate))) {
            return false;
        }
        return position == null || reaches(game);
    }

    private boolean reaches(RecordSummary game) {
        int plies = game.lastMoveNumber(RecordSummary.MAIN);
        for (int ply = 0; ply <= plies; ply++) {
            Position<?, ?, ?> reached = game.positionAt(RecordSummary.MAIN, ply);
            if (partial ? contains(reached) : reached.getKey(false).equals(position.getKey(false))) {
                return true;
            }
        }
        return false;
    }

    /** Whether every piece of the searched position stands on the same square in the reached one. */
    private boolean contains(Position<?, ?, ?> reached) {
        for (int square = 1; square <= position.squareCount(); square++) {
            if (position.hasPieceAt(square) && (reached.sideAt(square) != position.sideAt(square)
                    || reached.pieceKindAt(square) != position.pieceKindAt(square))) {
                return false;
            }
        }
        return true;
    }

    private static LocalDate dateOf(String text) {
        try {
            return LocalDate.parse(text.replace('.', '-'));
        } catch (RuntimeException notADate) {
            return null;
        }
    }
}
