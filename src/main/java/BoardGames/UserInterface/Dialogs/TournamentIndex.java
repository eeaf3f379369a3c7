package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Colour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The games of a tournament, collected for {@link TournamentTableBuilder}: names are interned to
 * ids, each game updates the tallies of both players, and after {@link #seal()} the tables read
 * rosters, tallies and cells from it.
 */
final class TournamentIndex {

    /** Interned names (players and game ids), by id. */
    private final List<String> names = new ArrayList<>();
    private final HashMap<String, Integer> idsByName = new HashMap<>();

    /** Everyone who played, in the order they first played. */
    private final LinkedHashSet<String> players = new LinkedHashSet<>();
    /** Everyone who had the first seat, in the order they first played. */
    private final LinkedHashSet<String> firstSeats = new LinkedHashSet<>();
    /** Everyone who had the second seat, in the order they first played. */
    private final LinkedHashSet<String> secondSeats = new LinkedHashSet<>();

    private final HashMap<String, OpponentTally> tallies = new HashMap<>();
    /** Player, then opponent, then the player's points (2, 1, 0) of each game between them. */
    private final HashMap<String, HashMap<String, List<Integer>>> crossPoints = new HashMap<>();
    /** Second-seat player to the games played against them. */
    private final LinkedHashMap<String, ArrayList<CellNote>> notesByOpponent = new LinkedHashMap<>();

    private int gameCount;
    private boolean truncated;
    private boolean sealed;
    private List<String> playerRoster = List.of();

    /** Returns the id of {@code name}, interning it on first use; {@code null} counts as empty. */
    int idOf(String name) {
        String key = name == null ? "" : name;
        Integer id = idsByName.get(key);
        if (id == null) {
            id = names.size();
            names.add(key);
            idsByName.put(key, id);
        }
        return id;
    }

    /**
     * Adds one game between the first-seat player and the second-seat player.
     *
     * @param playerId   the id of the first-seat player
     * @param opponentId the id of the second-seat player
     * @param gameId     the id of the game's identifier
     * @param result     the winner's colour, or {@link Colour#DRAWN}
     */
    void addGame(int playerId, int opponentId, int gameId, Colour result) {
        if (sealed) {
            throw new IllegalStateException("the tournament index is sealed");
        }
        String player = names.get(playerId);
        String opponent = names.get(opponentId);
        String game = names.get(gameId);
        // Points in half points from the first seat's side: a win 2, a draw 1, a loss 0.
        int playerPoints = result == Colour.WHITE ? 2 : result == Colour.BLACK ? 0 : 1;
        int opponentPoints = 2 - playerPoints;
        int index = gameCount++;

        players.add(player);
        players.add(opponent);
        firstSeats.add(player);
        secondSeats.add(opponent);

        String text = game.isBlank() ? "#" + (index + 1) : game;
        count(player, opponent, playerPoints, index, text);
        count(opponent, player, opponentPoints, index, text);

        notesByOpponent.computeIfAbsent(opponent, ignored -> new ArrayList<>())
                .add(new CellNote(index, player + " " + formatPoints(playerPoints) + " (" + text + ")"));
    }

    private void count(String player, String opponent, int points, int index, String text) {
        OpponentTally tally = tallyFor(player);
        if (points == 2) {
            tally.wins++;
        } else if (points == 1) {
            tally.draws++;
        } else {
            tally.losses++;
        }
        tally.halfPoints += points;
        tally.addGameIndex(opponent, index);
        tally.putResult(opponent, text, points);
        crossPoints.computeIfAbsent(player, ignored -> new HashMap<>())
                .computeIfAbsent(opponent, ignored -> new ArrayList<>())
                .add(points);
    }

    /** Freezes the index; the player roster is ordered by score, best first. */
    void seal() {
        ArrayList<String> roster = new ArrayList<>(players);
        // A stable sort keeps players with equal scores in the order they first played.
        roster.sort((a, b) -> Integer.compare(tallyFor(b).halfPoints, tallyFor(a).halfPoints));
        playerRoster = List.copyOf(roster);
        sealed = true;
    }

    void markTruncated() {
        truncated = true;
    }

    boolean isTruncated() {
        return truncated;
    }

    /** Every player, best score first (in first-played order before {@link #seal()}). */
    List<String> playerNames() {
        return sealed ? playerRoster : List.copyOf(players);
    }

    /** Every player who had the second seat, in the order they first played. */
    List<String> opponentNames() {
        return List.copyOf(secondSeats);
    }

    /** The tally of {@code player}, created empty for a name that has not played. */
    OpponentTally tallyFor(String player) {
        return tallies.computeIfAbsent(player, ignored -> new OpponentTally());
    }

    /**
     * The results of {@code player} against {@code opponent}, one per game from the player's side
     * ("1", "½" or "0", separated by spaces), or an empty string when they did not meet.
     */
    String crossCell(String player, String opponent) {
        HashMap<String, List<Integer>> byOpponent = crossPoints.get(player);
        List<Integer> points = byOpponent == null ? null : byOpponent.get(opponent);
        if (points == null) {
            return "";
        }
        StringBuilder cell = new StringBuilder();
        for (Integer value : points) {
            if (!cell.isEmpty()) {
                cell.append(' ');
            }
            cell.append(formatPoints(value));
        }
        return cell.toString();
    }

    /** The games against each second-seat player, in the order those players first played. */
    LinkedHashMap<String, ArrayList<CellNote>> gameIndices() {
        return notesByOpponent;
    }

    /** Who sat where, or {@code null} when no game was added. */
    SeatData seatData() {
        if (gameCount == 0) {
            return null;
        }
        return new SeatData(List.copyOf(firstSeats), List.copyOf(secondSeats));
    }

    private static String formatPoints(int points) {
        if (points == 2) return "1";
        if (points == 1) return "\u00bd";
        return "0";
    }
}
