package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.AnnotationCounts;
import BoardGames.UserInterface.Components.AnnotationSnapshot;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.OpeningBook.GameSummary;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The rows of the Historical Archive: the games of the archive file (the permanent rows, in file
 * order) followed by the drafts (games added since the archive was read, not yet in its file),
 * each with the summary its row shows; the rows the user marked; the annotation counts of the
 * games; and the statistics the report and the moves table are built from.
 */
final class ArchiveRows {

    /** One row: its id (the game's number in the archive) and the summary it shows. */
    record Row(long id, GameSummary summary) {
    }

    /** No archive: no rows. */
    static final ArchiveRows EMPTY = new ArchiveRows("", List.of(), List.of(), List.of());

    private final String name;
    private final List<GameEntry> games;
    private final List<Row> sessions;
    private final List<Row> drafts;
    private final List<Long> marked;
    private final List<List<String>> moveTexts;

    private ArchiveRows(String name, List<GameEntry> games, List<Row> drafts, List<Long> marked) {
        this.name = Objects.requireNonNull(name, "name");
        this.games = List.copyOf(games);
        List<Row> rows = new ArrayList<>(this.games.size());
        List<List<String>> texts = new ArrayList<>(this.games.size());
        for (int i = 0; i < this.games.size(); i++) {
            GameEntry game = this.games.get(i);
            rows.add(new Row(i, summaryOf(i, game)));
            texts.add(List.copyOf(new GameCollection.Game(game).moveTexts()));
        }
        this.sessions = List.copyOf(rows);
        this.moveTexts = List.copyOf(texts);
        this.drafts = List.copyOf(drafts);
        this.marked = List.copyOf(marked);
    }

    /**
     * Reads the archive file in the program's games format. A missing file is an empty archive;
     * an unreadable one throws.
     */
    static ArchiveRows read(FileFormat format, Path archive) throws LoadException {
        Objects.requireNonNull(format, "format");
        if (archive == null || !Files.isRegularFile(archive)) {
            return EMPTY;
        }
        GameRecord record = format.load(archive.toFile(), CommonLibrary.loading.LoadOptions.defaults());
        String fileName = archive.getFileName().toString();
        int dot = fileName.lastIndexOf('.');
        return new ArchiveRows(dot > 0 ? fileName.substring(0, dot) : fileName, record.games(), List.of(), List.of());
    }

    private static GameSummary summaryOf(int id, GameEntry game) {
        GameResult result = switch (game.result()) {
            case WHITE -> GameResult.WHITE_WINS;
            case BLACK -> GameResult.BLACK_WINS;
            case DRAWN -> GameResult.DRAW;
            default -> GameResult.UNDECIDED;
        };
        return new GameSummary(id, days(game.tag("Date")), result, rating(game.tag("WhiteElo")),
                rating(game.tag("BlackElo")), "", "", game.getWhite(), game.getBlack(), Colour.WHITE,
                game.tag("Event"));
    }

    /** "yyyy.MM.dd" as days since 1970; 0 when not given or not known ("????.??.??"). */
    static long days(String date) {
        if (date == null || date.isBlank()) {
            return 0L;
        }
        try {
            return LocalDate.parse(date.strip().replace('.', '-')).toEpochDay();
        } catch (DateTimeParseException unknown) {
            return 0L;
        }
    }

    private static short rating(String text) {
        try {
            return text == null ? 0 : (short) Math.clamp(Integer.parseInt(text.strip()), 0, Short.MAX_VALUE);
        } catch (NumberFormatException unknown) {
            return 0;
        }
    }

    /** The archive's name: its file's name without the extension. */
    String name() {
        return name;
    }

    /** The rows of the archive file. */
    int permanentRows() {
        return sessions.size();
    }

    List<Row> drafts() {
        return drafts;
    }

    List<Row> sessions() {
        return sessions;
    }

    /** The moves of every game's main line, as players write them, by row. */
    List<List<String>> moveOptions() {
        return moveTexts;
    }

    /** The rows the user marked. */
    List<Long> labels() {
        return marked;
    }

    /** How many annotations each game has: none are kept for the archive's games. */
    AnnotationSnapshot annotations() {
        return new AnnotationCounts().snapshot(null);
    }

    /** Permanent rows come first, then the drafts. */
    Row rowAt(long row) {
        if (row < 0 || row >= (long) sessions.size() + drafts.size()) {
            throw new IndexOutOfBoundsException("archive row " + row + " outside the archive's rows");
        }
        return row < sessions.size() ? sessions.get((int) row) : drafts.get((int) (row - sessions.size()));
    }

    /** The game of a permanent row, to be shown on the board. */
    GameEntry gameAt(long row) {
        if (row < 0 || row >= games.size()) {
            throw new IndexOutOfBoundsException("archive game " + row + " outside the archive's games");
        }
        return games.get((int) row);
    }

    /** The rows whose white or black player's name holds the text, ignoring case. */
    List<Long> search(String text) {
        String wanted = text.strip().toLowerCase(java.util.Locale.ROOT);
        List<Long> found = new ArrayList<>();
        for (Row row : sessions) {
            GameSummary game = row.summary();
            if (contains(game.whiteName(), wanted) || contains(game.blackName(), wanted)) {
                found.add(row.id());
            }
        }
        return found;
    }

    private static boolean contains(String name, String wanted) {
        return name != null && name.toLowerCase(java.util.Locale.ROOT).contains(wanted);
    }

    /**
     * The events of the archive, one entry a label in order of first appearance: its games, their
     * average rating, and white's score, wins, draws and losses in percent (flag 2: known).
     */
    List<ArchiveEntry> events() {
        Map<String, List<GameSummary>> byEvent = new LinkedHashMap<>();
        for (Row row : sessions) {
            byEvent.computeIfAbsent(row.summary().label(), label -> new ArrayList<>()).add(row.summary());
        }
        List<ArchiveEntry> entries = new ArrayList<>();
        long key = 0;
        for (Map.Entry<String, List<GameSummary>> event : byEvent.entrySet()) {
            entries.add(entry(key++, event.getKey(), event.getValue()));
        }
        return entries;
    }

    /** The key of the event of a row: its place in {@link #events()}; -1 for no row. */
    long eventOf(long row) {
        if (row < 0 || row >= sessions.size()) {
            return -1L;
        }
        String label = sessions.get((int) row).summary().label();
        long key = 0;
        List<String> seen = new ArrayList<>();
        for (Row each : sessions) {
            String eventLabel = each.summary().label();
            if (seen.contains(eventLabel)) {
                continue;
            }
            if (Objects.equals(eventLabel, label)) {
                return key;
            }
            seen.add(eventLabel);
            key++;
        }
        return -1L;
    }

    /**
     * The moves table of a game: one entry a move of its main line, with the archive's games that
     * began with the same moves up to that one, and how they went for white.
     */
    List<ArchiveEntry> movesOf(long row) {
        if (row < 0 || row >= moveTexts.size()) {
            return List.of();
        }
        List<String> line = moveTexts.get((int) row);
        List<ArchiveEntry> moves = new ArrayList<>(line.size());
        for (int ply = 0; ply < line.size(); ply++) {
            List<GameSummary> reached = new ArrayList<>();
            for (int game = 0; game < moveTexts.size(); game++) {
                List<String> other = moveTexts.get(game);
                if (other.size() > ply && other.subList(0, ply + 1).equals(line.subList(0, ply + 1))) {
                    reached.add(sessions.get(game).summary());
                }
            }
            String text = (ply / 2 + 1) + (ply % 2 == 0 ? ". " : "... ") + line.get(ply);
            moves.add(entry(ply, text, reached));
        }
        return moves;
    }

    private static ArchiveEntry entry(long key, String text, List<GameSummary> games) {
        int wins = 0;
        int draws = 0;
        int losses = 0;
        long ratingSum = 0;
        int rated = 0;
        for (GameSummary game : games) {
            switch (game.result()) {
                case 2 -> wins++;
                case 3 -> draws++;
                case 1 -> losses++;
                default -> { }
            }
            for (int rating : new int[] {game.whiteRating(), game.blackRating()}) {
                if (rating > 0) {
                    ratingSum += rating;
                    rated++;
                }
            }
        }
        int decided = wins + draws + losses;
        if (decided == 0) {
            return new ArchiveEntry(key, text, games.size(), rated == 0 ? 0 : (int) (ratingSum / rated), 0, 0, 0, 0,
                    0);
        }
        return new ArchiveEntry(key, text, games.size(), rated == 0 ? 0 : (int) (ratingSum / rated), 2,
                (200 * wins + 100 * draws) / (2 * decided), 100 * wins / decided, 100 * draws / decided,
                100 * losses / decided);
    }

    /** The report: games per decade from the 1900s, and the players with the most games. */
    ReportData report() {
        List<Integer> decades = new ArrayList<>();
        Map<String, Integer> players = new LinkedHashMap<>();
        for (Row row : sessions) {
            GameSummary game = row.summary();
            if (game.date() != 0) {
                int decade = Math.floorDiv(LocalDate.ofEpochDay(game.date()).getYear() - 1900, 10);
                if (decade >= 0) {
                    while (decades.size() <= decade) {
                        decades.add(0);
                    }
                    decades.set(decade, decades.get(decade) + 1);
                }
            }
            for (String player : new String[] {game.whiteName(), game.blackName()}) {
                if (player != null && !player.isBlank()) {
                    players.merge(player, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(players.entrySet());
        ranked.sort(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()));
        List<InboxRow> top = new ArrayList<>();
        for (int i = 0; i < Math.min(5, ranked.size()); i++) {
            String player = ranked.get(i).getKey();
            top.add(new InboxRow(i, player, ranked.get(i).getValue(), player));
        }
        return new ReportData(decades, top);
    }
}
