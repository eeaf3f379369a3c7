package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.GameRecord.GameResult;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.Chess.Openings;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.GameTypeRegistry;
import BoardGamesCore.OpeningBook.BookEntry;
import BoardGamesCore.OpeningBook.BookIndex;
import BoardGamesCore.OpeningBook.BookStatistics;
import BoardGamesCore.OpeningBook.EntryOrdering;
import BoardGamesCore.OpeningBook.OpeningDatabase;
import BoardGamesCore.OpeningBook.OpeningEntry;
import BoardGamesCore.GameTypes.GameDefinitions;
import CommonLibrary.settings.Preferences;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless utility class that performs all opening statistics computations.
 *
 * <p>Every method is {@code static} and touches no mutable fields.</p>
 */
public final class OpeningExplorer {

    /**
     * Private constructor keeps this static-only class from being instantiated.
     */
    private OpeningExplorer() {
    }

    /**
     * Computes the summary tab data for {@code query}.
     *
     * @param query       query to match against the book.
     * @param stats       opening statistics supplying the book index.
     * @param sampleLimit maximum number of sample game entries in the result.
     * @return summary data; {@link OpeningSummary#empty()} if no games match.
     */
    public static OpeningSummary getOpeningSummary(String query, BookStatistics stats, int sampleLimit) {
        // A null or empty query, or missing statistics, yields the empty summary instead of an
        // exception.
        if (query == null || query.isEmpty() || stats == null) {
            return OpeningSummary.empty();
        }
        BookIndex book = stats.getIndex();
        ArrayList<BookEntry> matching = filterOpeningEntries(book, query);
        if (matching.isEmpty()) {
            return OpeningSummary.empty();
        }
        // Sorting newest first here decides which entries become the sample games below; the
        // tie-break flag orders entries with equal dates.
        sortEntries(matching, EntryOrdering.hasTieBreak(matching, stats.getSortSettings()));

        int totalGames = matching.size();
        int gamesWithNextMove = 0;
        int gamesWithoutNextMove = 0;
        int wins = 0;
        int draws = 0;
        int losses = 0;
        long ratingSum = 0;
        int ratingCount = 0;
        LocalDate earliestDate = null;
        LocalDate latestDate = null;

        for (BookEntry entry : matching) {
            // The match result decides both counters and which side's result and rating are read.
            boolean pawnOnSquare = isMatchingEntry(book, query, entry);

            if (pawnOnSquare) {
                gamesWithNextMove++;
            } else {
                gamesWithoutNextMove++;
            }

            // Count result from the matched side's perspective.
            GameResult result = entry.getResult();
            // A result that is neither a win, a draw nor a loss for this side is counted only in
            // totalGames, so wins plus draws plus losses can be below it.
            if (isWinForSide(result, pawnOnSquare)) {
                wins++;
            } else if (result.isDraw()) {
                draws++;
            } else if (isLossForSide(result, pawnOnSquare)) {
                losses++;
            }

            // Accumulate ratings from the relevant side.
            short rating = pawnOnSquare ? entry.getRating() : entry.getOpponentRating();
            // Ratings of zero or below are treated as unknown and left out of the average.
            if (rating > 0) {
                ratingSum += rating;
                ratingCount++;
            }

            // Date range.
            if (entry.getDate() != 0) {
                // Values are epoch days; zero was skipped above, so both bounds stay null when no
                // entry has a date.
                LocalDate d = LocalDate.ofEpochDay(entry.getDate());
                if (earliestDate == null || d.isBefore(earliestDate)) {
                    earliestDate = d;
                }
                if (latestDate == null || d.isAfter(latestDate)) {
                    latestDate = d;
                }
            }
        }

        // Integer division truncates: ratings 1500 and 1601 sum to 3101 and average 1550.
        int avgRating = (ratingCount == 0) ? 0 : (int) (ratingSum / ratingCount);

        // Sample games (already sorted most recent first; take up to sampleLimit).
        int sampleCount = Math.min(sampleLimit, matching.size());
        // A negative sampleLimit makes this capacity negative, and the constructor throws.
        ArrayList<SampleGame> samples = new ArrayList<>(sampleCount);
        // Samples are the first entries in sorted order, so the newest games.
        for (int i = 0; i < matching.size() && samples.size() < sampleLimit; i++) {
            BookEntry entry = matching.get(i);
            samples.add(new SampleGame(entry));
        }

        return new OpeningSummary(
                totalGames, gamesWithNextMove, gamesWithoutNextMove,
                wins, draws, losses,
                earliestDate, latestDate,
                avgRating,
                samples);
    }

    /**
     * Computes unique next moves for {@code query} with win/draw/lose statistics.
     *
     * <p>Algorithm:
     * <ol>
     *   <li>Filter and sort the matching entries.</li>
     *   <li>For each matching entry take {@link BookEntry#getMove()} if the entry matches the
     *       queried side, otherwise {@link BookEntry#getOpponentMove()}; entries without a move
     *       are skipped.</li>
     *   <li>Group by move string; accumulate W/D/L from that side's perspective.</li>
     *   <li>Return unique moves sorted by game count descending.</li>
     * </ol>
     *
     * @param query       query to match against the book.
     * @param stats       opening statistics supplying the book index.
     * @param moveLimit   maximum number of unique moves in the result.
     * @return unique next moves with stats; {@link NextMoves#empty()} if no games match.
     */
    public static NextMoves getOpeningMoves(String query, BookStatistics stats, int moveLimit) {
        if (query == null || query.isEmpty() || stats == null) {
            return NextMoves.empty();
        }
        BookIndex book = stats.getIndex();
        ArrayList<BookEntry> matching = filterOpeningEntries(book, query);
        if (matching.isEmpty()) {
            return NextMoves.empty();
        }
        // Sorting first makes each group's games list run newest first, since entries are appended
        // in this order.
        sortEntries(matching, EntryOrdering.hasTieBreak(matching, stats.getSortSettings()));

        // Group by displayed move; accumulate W/D/L from the matched side's perspective.
        HashMap<String, MoveGroup> groups = new HashMap<>();
        for (BookEntry entry : matching) {
            boolean pawnOnSquare = isMatchingEntry(book, query, entry);
            // The matched side reads getMove and the other side getOpponentMove; entries with no
            // move join no group.
            String move = pawnOnSquare ? entry.getMove() : entry.getOpponentMove();
            if (move == null || move.isEmpty()) {
                continue;
            }

            // Groups are keyed by exact move text, so moves written differently stay separate.
            MoveGroup group = groups.get(move);
            if (group == null) {
                group = new MoveGroup(move);
                groups.put(move, group);
            }

            // pawnOnSquare is the correct "current side's perspective" for W/D/L.
            boolean currentSide = isMatchingEntry(book, query, entry);
            group.count++;
            GameResult result = entry.getResult();
            if (isWinForSide(result, currentSide)) {
                group.wins++;
            } else if (result.isDraw()) {
                group.draws++;
            } else if (isLossForSide(result, currentSide)) {
                group.losses++;
            }
            // Every game of the group is kept; moveLimit caps moves, not games per move.
            group.games.add(new SampleGame(entry));
        }

        // Sort moves by game count descending (most popular move first).
        ArrayList<MoveGroup> sorted = new ArrayList<>(groups.values());
        // Equal counts have no tie-break and keep HashMap iteration order, which is unspecified.
        sorted.sort(new MoveGroupComparator());

        int resultCount = Math.min(moveLimit, sorted.size());
        // A negative moveLimit gives a negative capacity and throws here.
        ArrayList<NextMoveEntry> result = new ArrayList<>(resultCount);
        for (int i = 0; i < sorted.size() && result.size() < moveLimit; i++) {
            MoveGroup g = sorted.get(i);
            result.add(new NextMoveEntry(g.name, g.count, g.wins, g.draws, g.losses, g.games));
        }
        return new NextMoves(result);
    }

    /**
     * Builds the tree data from all opening-book entries matching {@code query}.
     *
     * <p>Two grouping strategies are available depending on which argument is supplied:</p>
     *
     * <ul>
     *   <li><b>{@code gameType != null}:</b> each entry's game id is looked up via
     *       {@code gameType.find(int)}; entries whose id is not registered are silently
     *       skipped.  Grouping is by {@link GameType#getId()} and the display
     *       label comes from {@link GameType#getLabel()}.</li>
     *   <li><b>{@code gameType == null}:</b> the first {@code maxGames} entries are loaded as
     *       games from {@code sourcePath} via {@link BookStatistics#loadGames} and grouped by
     *       their classified opening.  Returns {@link OpeningTree#empty()} if
     *       {@code sourcePath} is {@code null}.</li>
     * </ul>
     *
     * @param query      query to match against the book.
     * @param stats      opening statistics supplying the book index.
     * @param gameType   game-type registry; may be {@code null} to load the games instead.
     * @param record     record factory used when loading the games.
     * @param sourcePath path the games are loaded from; may be {@code null} if
     *                   {@code gameType != null}.
     * @param maxGames   maximum number of entries loaded when {@code gameType == null}.
     * @return tree data; {@link OpeningTree#empty()} if no games match the query.
     */
    public static OpeningTree getOpeningTree(
            String                  query,
            BookStatistics          stats,
            GameTypeRegistry        gameType,
            RecordFactory           record,
            Path                    sourcePath,
            int                     maxGames) {
        if (query == null || query.isEmpty() || stats == null) {
            return OpeningTree.empty();
        }

        BookIndex book = stats.getIndex();
        ArrayList<BookEntry> matching = filterOpeningEntries(book, query);
        if (matching.isEmpty()) {
            return OpeningTree.empty();
        }
        sortEntries(matching, EntryOrdering.hasTieBreak(matching, stats.getSortSettings()));

        // The registry path takes priority; sourcePath and maxGames are only read when gameType is
        // null.
        if (gameType != null) {
            return buildTreeByGameType(book, query, matching, gameType);
        }
        if (sourcePath == null) {
            return OpeningTree.empty();
        }
        return buildTreeByOpening(book, query, matching, stats, record, sourcePath, maxGames);
    }

    /**
     * Builds tree data using the {@link GameTypeRegistry}.
     *
     * <p>Each entry is looked up via {@code gameType.find(entry.getGameId())}.
     * Entries whose id is not registered are skipped.  Grouping is by
     * {@link GameType#getId()}, and the user-facing label comes from
     * {@link GameType#getLabel()}.</p>
     */
    private static OpeningTree buildTreeByGameType(
            BookIndex               book,
            String                  query,
            ArrayList<BookEntry>    matching,
            GameTypeRegistry        gameType) {

        // Entries for the matched side and for the other side are tallied in separate maps.
        HashMap<String, MoveTally> forBuckets = new HashMap<>();
        HashMap<String, MoveTally> againstBuckets = new HashMap<>();
        int totalAnalysed = 0;
        // total counts every matching entry, totalAnalysed only those with a registered id.
        int total = matching.size();

        for (BookEntry entry : matching) {
            // Look up the entry's game id in the registry.
            GameType type = gameType.find(entry.getGameId());
            if (type == null) {
                continue; // id not registered in this GameTypeRegistry — skip
            }
            totalAnalysed++;

            boolean forSide = isMatchingEntry(book, query, entry);
            HashMap<String, MoveTally> buckets = forSide ? forBuckets : againstBuckets;

            // Group by id; the label is kept for display.
            MoveTally tally = buckets.get(type.key());
            if (tally == null) {
                tally = new MoveTally(type.key(), type.getLabel());
                buckets.put(type.key(), tally);
            }
            tally.count++;
            int gameId = entry.getGameId();
            // Ids are appended in sorted order, so sample ids run newest first.
            tally.gameIds.add(gameId);

            // Track the most recent date among entries in this group.
            if (entry.getDate() > tally.lastDate) {
                tally.lastDate = entry.getDate();
            }

            // W/D/L from this side's perspective.
            GameResult result = entry.getResult();
            if (isWinForSide(result, forSide)) {
                tally.wins++;
            } else if (result.isDraw()) {
                tally.draws++;
            } else if (isLossForSide(result, forSide)) {
                tally.losses++;
            }
        }

        List<MoveStat> forMoves = toTallyList(forBuckets);
        List<MoveStat> againstMoves = toTallyList(againstBuckets);
        return new OpeningTree(forMoves, againstMoves, totalAnalysed, total);
    }

    /**
     * Builds tree data by loading the first {@code maxGames} entries as games and grouping
     * them by their classified opening.  Games without a classification are skipped.
     */
    private static OpeningTree buildTreeByOpening(
            BookIndex               book,
            String                  query,
            ArrayList<BookEntry>    matching,
            BookStatistics          stats,
            RecordFactory           record,
            Path                    sourcePath,
            int                     maxGames) {
        int total = matching.size();
        List<BookEntry> analysed;
        // A negative maxGames makes subList throw.
        if (matching.size() > maxGames) {
            // Copied so the subset is not a view onto matching.
            analysed = new ArrayList<>(matching.subList(0, maxGames));
        } else {
            analysed = matching;
        }
        List<GameCollection.Game> games =
                stats.loadGames(analysed, Preferences.current(), "", sourcePath, record).getGames();

        HashMap<String, MoveTally> forBuckets = new HashMap<>();
        HashMap<String, MoveTally> againstBuckets = new HashMap<>();
        int totalAnalysed = 0;
        // If fewer games load than were requested, the trailing entries are not analysed but still
        // count in total.
        int count = Math.min(games.size(), analysed.size());

        for (int i = 0; i < count; i++) {
            GameCollection.Game game = games.get(i);
            BookEntry entry = analysed.get(i);
            // Games the classifier cannot place are skipped and lower only totalAnalysed.
            Openings.Opening opening = Openings.Classifier.classify(game);
            if (opening == null) {
                continue;
            }
            totalAnalysed++;

            boolean forSide = isMatchingEntry(book, query, entry);
            HashMap<String, MoveTally> buckets = forSide ? forBuckets : againstBuckets;

            MoveTally tally = buckets.get(opening.getId());
            if (tally == null) {
                tally = new MoveTally(opening.getId(), opening.getName());
                buckets.put(opening.getId(), tally);
            }
            tally.count++;
            int gameId = entry.getGameId();
            tally.gameIds.add(gameId);

            if (entry.getDate() > tally.lastDate) {
                tally.lastDate = entry.getDate();
            }

            // W/D/L from this side's perspective, taken from the loaded game.
            GameResult result = game.getResult();
            if (isWinForSide(result, forSide)) {
                tally.wins++;
            } else if (result.isDraw()) {
                tally.draws++;
            } else if (isLossForSide(result, forSide)) {
                tally.losses++;
            }
        }

        List<MoveStat> forMoves = toTallyList(forBuckets);
        List<MoveStat> againstMoves = toTallyList(againstBuckets);
        return new OpeningTree(forMoves, againstMoves, totalAnalysed, total);
    }

    private static ArrayList<BookEntry> filterOpeningEntries(
            BookIndex book, String query) {
        // Copied so sorting reorders only this list, not the one findEntries returned.
        List<BookEntry> snapshot = book.findEntries(query);
        return new ArrayList<>(snapshot);
    }

    /**
     * hasSelectionSide turns on the compareTo tie-break for equal dates.
     */
    private static void sortEntries(ArrayList<BookEntry> entries, boolean hasSelectionSide) {
        entries.sort(new GameRecordComparator(hasSelectionSide));
    }

    private static boolean isMatchingEntry(
            BookIndex book, String query, BookEntry entry) {
        return book.matches(query, entry);
    }


    /**
     * forSide selects which player's win counts as a win; isLossForSide uses the opposite mapping.
     */
    private static boolean isWinForSide(GameResult result, boolean forSide) {
        return forSide ? result.isSecondPlayerWin() : result.isFirstPlayerWin();
    }

    private static boolean isLossForSide(GameResult result, boolean forSide) {
        return forSide ? result.isFirstPlayerWin() : result.isSecondPlayerWin();
    }

    /**
     * Turns tallies into MoveStat rows sorted by game count descending; equal counts keep HashMap
     * iteration order.
     */
    private static List<MoveStat> toTallyList(HashMap<String, MoveTally> buckets) {
        ArrayList<MoveStat> list = new ArrayList<>(buckets.size());
        for (MoveTally tally : buckets.values()) {
            // Unboxes the Integer list into a plain int array.
            int[] sampleIds = new int[tally.gameIds.size()];
            for (int i = 0; i < sampleIds.length; i++) {
                sampleIds[i] = tally.gameIds.get(i);
            }
            list.add(new MoveStat(
                    tally.moveName, tally.description,
                    tally.count, tally.wins, tally.draws, tally.losses,
                    sampleIds, tally.lastDate));
        }
        list.sort(new MoveStatComparator());
        return list;
    }


    /**
     * A player's record in the opening database: the games whose White or Black name gives the
     * player's slug, counted from the player's side, with the newest {@code sampleLimit} games.
     */
    public static PlayerOpeningSummary getOpeningSummary(String slug, OpeningDatabase database, int sampleLimit) {
        List<OpeningHit> hits = playerHits(slug, database);
        if (hits.isEmpty()) {
            return PlayerOpeningSummary.empty();
        }
        int wins = 0, draws = 0, losses = 0, white = 0, black = 0;
        LocalDate first = null, last = null;
        java.util.HashSet<String> openings = new java.util.HashSet<>();
        java.util.HashMap<OpeningEntry, LocalDate> days = new java.util.HashMap<>();
        for (OpeningDatabase.Game game : database.getGames()) {
            if (game.date() != null) {
                days.put(game.entry(), game.date());
            }
        }
        for (OpeningHit hit : hits) {
            if (hit.score() == 1) {
                wins++;
            } else if (hit.score() == 0) {
                draws++;
            } else if (hit.score() == -1) {
                losses++;
            }
            if (hit.side() == 1) {
                white++;
            } else {
                black++;
            }
            openings.add(Byte.toUnsignedInt(hit.entry().ecoCode()) + ":" + firstMoves(hit.entry().moves(), 2));
            LocalDate day = days.get(hit.entry());
            if (day != null) {
                first = first == null || day.isBefore(first) ? day : first;
                last = last == null || day.isAfter(last) ? day : last;
            }
        }
        ArrayList<OpeningHit> newest = new ArrayList<>(hits);
        newest.sort(java.util.Comparator.comparing((OpeningHit hit) -> days.getOrDefault(hit.entry(), LocalDate.MIN))
                .reversed());
        return new PlayerOpeningSummary(hits.size(), wins, draws, losses, white, black, first, last, openings.size(),
                newest.subList(0, Math.min(Math.max(sampleLimit, 0), newest.size())));
    }

    /** A player's games in the opening database, by side, scanning at most {@code scanLimit} games. */
    public static PlayerGameLists getOpeningTree(String slug, OpeningDatabase database, GameDefinitions definitions,
            RecordFactory factory, Path directory, int scanLimit) {
        List<OpeningDatabase.Game> games = database.getGames();
        int scanned = Math.min(games.size(), Math.max(scanLimit, 0));
        ArrayList<GameListItem> white = new ArrayList<>();
        ArrayList<GameListItem> black = new ArrayList<>();
        for (int i = 0; i < scanned; i++) {
            OpeningDatabase.Game game = games.get(i);
            int side = sideOf(slug, game.entry());
            if (side == 0) {
                continue;
            }
            String[] moves = game.entry().moves() == null || game.entry().moves().isBlank() ? new String[0]
                    : game.entry().moves().strip().split("\\s+");
            int[] codes = new int[moves.length];
            for (int m = 0; m < moves.length; m++) {
                codes[m] = moves[m].hashCode();
            }
            GameListItem item = new GameListItem(codes, resultText(game.result()),
                    game.date() == null ? "" : game.date().toString(), moves.length, 0, 0, 1,
                    game.entry().gameOffset());
            (side == 1 ? white : black).add(item);
        }
        return new PlayerGameLists(white, black, scanned, white.size() + black.size());
    }

    /** A player's games grouped by the player's first move, at most {@code moveLimit} groups. */
    public static PlayerMoveGroups getOpeningMoves(String slug, OpeningDatabase database, int moveLimit) {
        java.util.LinkedHashMap<String, MoveGroup> groups = new java.util.LinkedHashMap<>();
        for (OpeningHit hit : playerHits(slug, database)) {
            String[] moves = hit.entry().moves() == null ? new String[0] : hit.entry().moves().strip().split("\\s+");
            int index = hit.side() == 1 ? 0 : 1;
            String move = index < moves.length && !moves[index].isEmpty() ? moves[index] : "";
            if (move.isEmpty()) {
                continue;
            }
            MoveGroup group = groups.computeIfAbsent(move, MoveGroup::new);
            group.count++;
            group.hits.add(hit);
            if (hit.score() == 1) {
                group.wins++;
            } else if (hit.score() == 0) {
                group.draws++;
            } else if (hit.score() == -1) {
                group.losses++;
            }
        }
        ArrayList<MoveGroup> sorted = new ArrayList<>(groups.values());
        sorted.sort(new MoveGroupComparator());
        return new PlayerMoveGroups(sorted.subList(0, Math.min(Math.max(moveLimit, 0), sorted.size())));
    }

    /** The games of the database the player took part in, from the player's side. */
    private static List<OpeningHit> playerHits(String slug, OpeningDatabase database) {
        ArrayList<OpeningHit> hits = new ArrayList<>();
        if (slug == null || slug.isBlank() || database == null) {
            return hits;
        }
        for (OpeningDatabase.Game game : database.getGames()) {
            int side = sideOf(slug, game.entry());
            if (side == 0) {
                continue;
            }
            GameResult result = game.result();
            int score = result.isDraw() ? 0
                    : result.isWhiteWin() ? (side == 1 ? 1 : -1)
                    : result.isBlackWin() ? (side == 2 ? 1 : -1) : 2;
            hits.add(new OpeningHit(game.entry(), side, score));
        }
        return hits;
    }

    /** 1 when the player had White, 2 Black, 0 when the player did not play the game. */
    private static int sideOf(String slug, OpeningEntry entry) {
        String wanted = slugOf(slug);
        if (slugOf(entry.whiteName()).equals(wanted)) {
            return 1;
        }
        return slugOf(entry.blackName()).equals(wanted) ? 2 : 0;
    }

    /** A player's name as a slug: lower case, runs of other characters than letters and digits as one dash. */
    public static String slugOf(String name) {
        if (name == null) {
            return "";
        }
        String slug = name.strip().toLowerCase(java.util.Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-");
        return slug.replaceAll("^-+|-+$", "");
    }

    private static String firstMoves(String moves, int count) {
        if (moves == null) {
            return "";
        }
        String[] split = moves.strip().split("\\s+");
        return String.join(" ", java.util.Arrays.copyOf(split, Math.min(count, split.length)));
    }

    private static String resultText(GameResult result) {
        return result.isWhiteWin() ? "1-0" : result.isBlackWin() ? "0-1" : result.isDraw() ? "1/2-1/2" : "*";
    }
}
