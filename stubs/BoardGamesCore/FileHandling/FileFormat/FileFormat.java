// Stand-in for the game core's FileFormat: reads and writes the program's game files (".games") and move texts
package BoardGamesCore.FileHandling.FileFormat;

import BoardGamesCore.FileHandling.FileFormatLocalization;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.FileHandling.SaveException;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.AmbiguousMoveException;
import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.IllegalMoveException;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveColour;
import BoardGamesCore.GameRecord.Move.MoveHighlight;
import BoardGamesCore.GameRecord.Move.SquareMarker;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import CommonLibrary.loading.LoadOptions;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A games file is text. Each game starts with its tags, one a line ({@code [Game "chess"]} first,
 * then {@code [Event "..."]} and the rest), an optional {@code [Start "<position key>"]}, then its
 * lines: {@code [Line "main"]} or {@code [Line "name" "parent" "plies before the branch"]}, each
 * followed by its moves as players write them (with check marks and annotation signs: {@code h4!?}),
 * with {@code {comments}} after moves and the move's highlights as {@code {#arrow 13 29 red}} (from one
 * square to another) and {@code {#square 21 green}}. The main line
 * ends with the result (1-0, 0-1, 1/2-1/2 or *). A format is also the file chooser's filter for
 * such files.
 */
public class FileFormat extends BoardGamesCore.FileHandling.Filters.FileTypeFilter {
    /**
     * One games file read or written at a time: a read while another thread writes the same file (File > Open of the
     * auto-save library while the continuous save writes it) finds it whole, never emptied.
     */
    private static final Object FILES = new Object();
    private static final Pattern TAG = Pattern.compile("^\\[(\\w+)((?:\\s+\"(?:[^\"\\\\]|\\\\.)*\")*)\\s*]$");
    private static final Pattern VALUE = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;
    private final RecordFactory factory;
    private final FileFormatLocalization localization;
    private final int writeThreads;
    private volatile boolean cancelled;

    public FileFormat(GameType gameType, RecordFactory factory, FileFormatLocalization localization,
            Integer writeThreads) {
        // As a file chooser filter, a format offers the program's game files.
        super("The program's game files", "games");
        this.gameType = gameType;
        this.factory = factory;
        this.localization = localization;
        this.writeThreads = writeThreads == null ? 1 : writeThreads;
    }

    public GameType<?, ?, ?, ?, ?, ?, ?> gameType() {
        return gameType;
    }

    public FileFormatLocalization localization() {
        return localization;
    }

    public int writeThreads() {
        return writeThreads;
    }

    /** Stops a load or save in progress at the next game. */
    public void cancel() {
        cancelled = true;
    }

    /** Lets go of what a finished export held: the format may be used again. */
    public void release() {
        cancelled = false;
    }

    private MoveNotation<?, ?> notation(GameType<?, ?, ?, ?, ?, ?, ?> type) {
        return type.notations().displayNotation();
    }

    // ---- reading

    /**
     * Reads a games file for a task that shows its progress; the file is read in UTF-8. As each
     * game starts, the task hears how many of the file's lines are read (setMaximum, setValue).
     */
    public GameRecord load(File file, CommonLibrary.progress.LoadOptions progress) throws LoadException {
        if (progress == null) {
            return load(file, (LoadOptions) null);
        }
        String text;
        try {
            synchronized (FILES) {
                text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            }
        } catch (IOException failure) {
            throw new LoadException("Cannot read " + file + ": " + failure.getMessage(), failure);
        }
        GameRecord record = new GameRecord(file);
        readInto(record, text, progress);
        record.markSaved();
        return record;
    }

    /** Reads a games file. */
    public GameRecord load(File file, LoadOptions options) throws LoadException {
        String text;
        try {
            synchronized (FILES) {
                text = Files.readString(file.toPath(), options == null ? StandardCharsets.UTF_8 : options.charset());
            }
        } catch (IOException failure) {
            throw new LoadException("Cannot read " + file + ": " + failure.getMessage(), failure);
        }
        GameRecord record = new GameRecord(file);
        readInto(record, text);
        record.markSaved();
        return record;
    }

    /** Reads games from pasted text, for a record with the given file. */
    public GameRecord parseGame(String text, File file) {
        GameRecord record = new GameRecord(file);
        try {
            readInto(record, text);
        } catch (LoadException unreadable) {
            return null;
        }
        return record.size() == 0 ? null : record;
    }

    private void readInto(GameRecord record, String text) throws LoadException {
        readInto(record, text, null);
    }

    private void readInto(GameRecord record, String text, CommonLibrary.progress.LoadOptions progress)
            throws LoadException {
        String[] rows = text.split("\\R");
        if (progress != null) {
            progress.setMaximum(rows.length);
        }
        int rowsRead = 0;
        cancelled = false;
        GameEntry game = null;
        String line = RecordSummary.MAIN;
        Position<?, ?, ?> position = null;
        int ply = 0;
        int gameNumber = 0;
        for (String raw : rows) {
            rowsRead++;
            if (cancelled) {
                throw new LoadException("Load cancelled", record, gameNumber, line, ply, null);
            }
            String row = raw.strip();
            if (row.isEmpty()) {
                continue;
            }
            Matcher tag = TAG.matcher(row);
            if (tag.matches()) {
                String name = tag.group(1);
                List<String> values = new ArrayList<>();
                Matcher value = VALUE.matcher(tag.group(2));
                while (value.find()) {
                    values.add(value.group(1).replace("\\\"", "\"").replace("\\\\", "\\"));
                }
                String first = values.isEmpty() ? "" : values.getFirst();
                if (name.equals("Game") || game == null) {
                    GameType<?, ?, ?, ?, ?, ?, ?> type = name.equals("Game") ? typeNamed(first) : gameType;
                    if (type == null || gameType != null && type != gameType) {
                        throw new LoadException("Unknown game \"" + first + "\"", record, gameNumber + 1, null, 0,
                                null);
                    }
                    game = factory.create(type);
                    record.add(game);
                    gameNumber++;
                    if (progress != null) {
                        progress.setValue(rowsRead);
                    }
                    line = RecordSummary.MAIN;
                    position = game.initialPosition().copy();
                    ply = 0;
                    if (name.equals("Game")) {
                        continue;
                    }
                }
                try {
                    switch (name) {
                        case "Start" -> {
                            game.setStartPosition(Position.fromKey(game.gameType().definition(), first));
                            position = game.initialPosition().copy();
                        }
                        case "Line" -> {
                            line = first;
                            if (values.size() >= 3) {
                                int branch = Integer.parseInt(values.get(2));
                                game.addLine(line, values.get(1), branch);
                                position = game.positionAt(values.get(1), branch);
                                ply = branch;
                            } else {
                                position = game.initialPosition().copy();
                                ply = 0;
                            }
                        }
                        case "Result" -> game.setResult(resultOf(first));
                        default -> game.setTag(name, first);
                    }
                } catch (RuntimeException bad) {
                    throw new LoadException("Bad [" + name + "] in game " + gameNumber + ": " + bad.getMessage(),
                            record, gameNumber, line, ply, bad);
                }
                continue;
            }
            if (game == null) {
                throw new LoadException("Moves before the first game", record, 0, null, 0, null);
            }
            for (String word : words(row)) {
                if (word.startsWith("{#") && ply > 0) {
                    try {
                        addHighlight(game.getMove(line, ply), word.substring(2, word.length() - 1).trim().split("\\s+"));
                    } catch (RuntimeException bad) {
                        throw new LoadException("Game " + gameNumber + ", line " + line + ", ply " + ply + ": bad "
                                + word, record, gameNumber, line, ply, bad);
                    }
                    continue;
                }
                if (word.startsWith("{")) {
                    Move last = ply == 0 ? null : game.getMove(line, ply);
                    String comment = word.substring(1, word.length() - 1);
                    if (last == null) {
                        List<String> comments = new ArrayList<>(game.getInitialComments());
                        comments.add(comment);
                        game.setInitialComments(comments);
                    } else {
                        last.setAnnotation(comment);
                    }
                    continue;
                }
                if (word.matches("\\d+\\.+") || word.equals("*")) {
                    continue;
                }
                if (word.equals("1-0") || word.equals("0-1") || word.equals("1/2-1/2")) {
                    game.setResult(resultOf(word));
                    continue;
                }
                try {
                    Move move = notation(game.gameType()).parse(word, position);
                    // The annotation sign written after the move ("h4!?") is the move's glyph.
                    String sign = word.replaceAll("^.*?([!?]*)$", "$1");
                    for (Glyph glyph : Glyph.STANDARD) {
                        if (glyph.symbol().equals(sign)) {
                            move.addGlyph(glyph);
                        }
                    }
                    game.addMove(line, move, position);
                    position.play(move.copy());
                    ply++;
                } catch (IllegalMoveException | AmbiguousMoveException bad) {
                    throw new LoadException("Game " + gameNumber + ", line " + line + ", ply " + (ply + 1) + ": "
                            + bad.getMessage(), record, gameNumber, line, ply + 1, bad);
                }
            }
        }
    }

    /** Puts a highlight read after a move ({#arrow FROM TO COLOUR} or {#square SQUARE COLOUR}) on the move. */
    private static void addHighlight(Move move, String[] fields) {
        MoveColour colour = MoveColour.valueOf(fields[fields.length - 1].toUpperCase(java.util.Locale.ROOT));
        if (fields[0].equals("arrow")) {
            move.addHighlight(new MoveHighlight(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), colour));
        } else {
            move.getSquareMarkers().add(new SquareMarker(Integer.parseInt(fields[1]), colour));
        }
    }

    /** Splits a row into moves and whole {comments}. */
    private static List<String> words(String row) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < row.length()) {
            char c = row.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '{') {
                int end = row.indexOf('}', i);
                end = end < 0 ? row.length() - 1 : end;
                words.add(row.substring(i, end + 1));
                i = end + 1;
            } else {
                int end = i;
                while (end < row.length() && !Character.isWhitespace(row.charAt(end)) && row.charAt(end) != '{') {
                    end++;
                }
                String word = row.substring(i, end);
                // "12.e4" and "12...e5" carry the move after the number.
                Matcher numbered = Pattern.compile("^(\\d+\\.+)(\\S+)$").matcher(word);
                if (numbered.matches()) {
                    words.add(numbered.group(1));
                    words.add(numbered.group(2));
                } else {
                    words.add(word);
                }
                i = end;
            }
        }
        return words;
    }

    private static GameType<?, ?, ?, ?, ?, ?, ?> typeNamed(String key) {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : GameType.all()) {
            if (type.key().equalsIgnoreCase(key)) {
                return type;
            }
        }
        return null;
    }

    private static Colour resultOf(String text) {
        return switch (text) {
            case "1-0" -> Colour.WHITE;
            case "0-1" -> Colour.BLACK;
            case "1/2-1/2" -> Colour.DRAWN;
            default -> Colour.NONE;
        };
    }

    private static String resultText(Colour result) {
        return switch (result) {
            case WHITE -> "1-0";
            case BLACK -> "0-1";
            case DRAWN -> "1/2-1/2";
            default -> "*";
        };
    }

    /** Reads a position from its key, or answers null when the text is not a position of the game. */
    public static Position parsePosition(String text, GameType gameType) {
        String candidate = text.strip();
        if (candidate.isEmpty() || candidate.contains("\n")) {
            return null;
        }
        try {
            return Position.fromKey(((GameType<?, ?, ?, ?, ?, ?, ?>) gameType).definition(), candidate);
        } catch (RuntimeException notAPosition) {
            return null;
        }
    }

    /** Reads moves from the position: as many as are legal, then the first word that is not. */
    public ParsedMoves parseMoves(String text, Position start) throws IllegalMoveException {
        Position<?, ?, ?> position = start.copy();
        GameType<?, ?, ?, ?, ?, ?, ?> type = typeOf(position);
        GameEntry game = factory.create(type);
        game.setStartPosition(position);
        String unplayed = null;
        for (String word : words(text.strip())) {
            if (word.startsWith("{") || word.matches("\\d+\\.+") || word.equals("*")) {
                continue;
            }
            try {
                Move move = notation(type).parse(word, position);
                game.addMove(RecordSummary.MAIN, move, position);
                position.play(move.copy());
            } catch (AmbiguousMoveException | IllegalMoveException notPlayed) {
                unplayed = word;
                break;
            }
        }
        if (game.lastMoveNumber(RecordSummary.MAIN) == 0 && unplayed != null) {
            throw new IllegalMoveException("No legal move in the text: " + unplayed);
        }
        return new ParsedMoves(game.lastMoveNumber(RecordSummary.MAIN) == 0 ? null : game, unplayed);
    }

    private static GameType<?, ?, ?, ?, ?, ?, ?> typeOf(Position<?, ?, ?> position) {
        for (GameType<?, ?, ?, ?, ?, ?, ?> type : GameType.all()) {
            if (type.definition().key().equals(position.definition().key())) {
                return type;
            }
        }
        throw new IllegalArgumentException("Position of no known game");
    }

    // ---- writing

    public String formatPosition(Position position, boolean withState) {
        return position.getKey(withState);
    }

    /** Moves from the position, numbered from its move: "10. Nf3 e5+ 11. d4", or "10... e5" when the second side starts. */
    public String formatMoves(Position start, List<Move> moves) {
        StringBuilder text = new StringBuilder();
        Position<?, ?, ?> position = start.copy();
        MoveNotation<?, ?> notation = notation(typeOf(position));
        boolean firstToMove = position.sideToMove() == position.definition().startingSide();
        int number = position.moveNumber();
        for (int i = 0; i < moves.size(); i++) {
            Move move = moves.get(i);
            if (firstToMove) {
                text.append(text.isEmpty() ? "" : " ").append(number).append(". ");
            } else if (i == 0) {
                text.append(number).append("... ");
            } else {
                text.append(' ');
            }
            text.append(notation.format(move, position, AccessibilityOptions.DEFAULT));
            position.play(move.copy());
            if (!firstToMove) {
                number++;
            }
            firstToMove = !firstToMove;
        }
        return text.toString();
    }

    /** Writes one game; minified games leave out comments and side lines; html escapes the text. */
    public void write(RecordSummary game, boolean minify, Writer out, boolean html) {
        try {
            out.write(gameText(game, minify, html));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** Writes a whole record to its file, creating the folder when needed. */
    public void save(GameRecord record, File file) throws SaveException {
        StringBuilder text = new StringBuilder();
        for (int number = 1; number <= record.size(); number++) {
            if (cancelled) {
                throw new SaveException("Save cancelled");
            }
            text.append(gameText(record.getRecord(number), false, false)).append('\n');
        }
        try {
            Files.createDirectories(file.toPath().toAbsolutePath().getParent());
            synchronized (FILES) {
                Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
            }
        } catch (IOException failure) {
            throw new SaveException("Cannot write " + file + ": " + failure.getMessage(), failure);
        }
        record.markSaved();
    }

    private String gameText(RecordSummary game, boolean minify, boolean html) {
        StringBuilder text = new StringBuilder();
        text.append(tag("Game", game.gameType().key()));
        for (Map.Entry<String, String> entry : game.tags().entrySet()) {
            text.append(tag(entry.getKey(), entry.getValue()));
        }
        text.append(tag("Result", resultText(game.result())));
        Position<?, ?, ?> start = game.initialPosition();
        if (!start.key().equals(game.gameType().getInitialPosition().key())) {
            text.append(tag("Start", start.key()));
        }
        MoveNotation<?, ?> notation = notation(game.gameType());
        for (String line : game.pathNames()) {
            if (minify && !line.equals(RecordSummary.MAIN)) {
                continue;
            }
            int first = game.lastMoveNumber(line) - game.pathLength(line);
            if (line.equals(RecordSummary.MAIN)) {
                text.append(tag("Line", line));
                if (!minify) {
                    for (String comment : game.getInitialComments()) {
                        text.append('{').append(comment).append("}\n");
                    }
                }
            } else {
                text.append("[Line ").append(quote(line)).append(' ').append(quote(game.parentPath(line))).append(' ')
                        .append(quote(Integer.toString(first))).append("]\n");
            }
            Position<?, ?, ?> position = game.positionAt(line, first);
            StringBuilder moves = new StringBuilder();
            for (int number = first + 1; number <= game.lastMoveNumber(line); number++) {
                Move move = game.getMove(line, number);
                if (number % 2 == 1) {
                    moves.append((number + 1) / 2).append(". ");
                }
                moves.append(notation.format(move, position, AccessibilityOptions.DEFAULT)).append(' ');
                if (!minify && move.getAnnotation() != null && !move.getAnnotation().isEmpty()) {
                    moves.append('{').append(move.getAnnotation().replace("}", ")")).append("} ");
                }
                for (Object highlight : minify ? List.of() : move.getHighlights()) {
                    MoveHighlight arrow = (MoveHighlight) highlight;
                    moves.append("{#arrow ").append(arrow.getFrom()).append(' ').append(arrow.getTo()).append(' ')
                            .append(arrow.getColour().name().toLowerCase(java.util.Locale.ROOT)).append("} ");
                }
                for (Object marker : minify ? List.of() : move.getSquareMarkers()) {
                    SquareMarker square = (SquareMarker) marker;
                    moves.append("{#square ").append(square.getSquare()).append(' ')
                            .append(square.getColour().name().toLowerCase(java.util.Locale.ROOT)).append("} ");
                }
                position.play(move.copy());
            }
            if (line.equals(RecordSummary.MAIN)) {
                moves.append(resultText(game.result()));
            }
            text.append(moves.toString().strip()).append('\n');
        }
        String result = text.toString();
        if (html) {
            result = result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>\n");
        }
        return result;
    }

    private static String tag(String name, String value) {
        return "[" + name + " " + quote(value) + "]\n";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
