package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Records.RecordSummary;

import java.util.List;
import java.util.Objects;

/**
 * How the game review hub ended: closed, with a game to load, or with an action over the checked
 * games.
 */
public final class HubRequest {

    private final HubAction action;
    private final boolean[] flags;
    private final List<RecordSummary> games;
    private final RecordSummary record;

    /**
     * @param action what the player asked for
     * @param flags  the check state of every row of the hub's table
     * @param games  the checked games, in table order
     * @param record the game to load, or {@code null}
     */
    HubRequest(final HubAction action, final boolean[] flags, final List<RecordSummary> games,
            final RecordSummary record) {
        this.action = Objects.requireNonNull(action, "action");
        this.flags = flags.clone();
        this.games = List.copyOf(games);
        this.record = record;
    }

    /** The hub was closed without a choice. */
    static HubRequest closed() {
        return new HubRequest(HubAction.CLOSED, new boolean[0], List.of(), null);
    }

    /** The player chose one game to load. */
    static HubRequest forGame(final RecordSummary record) {
        return new HubRequest(HubAction.GAME_LOADED, new boolean[0], List.of(),
                Objects.requireNonNull(record, "record"));
    }

    public HubAction getAction() {
        return action;
    }

    /** The check state of every row, by row index. */
    public boolean[] getFlags() {
        return flags.clone();
    }

    /** The checked games. */
    public List<RecordSummary> getGames() {
        return games;
    }

    /** The game to load, or {@code null}. */
    public RecordSummary getRecord() {
        return record;
    }
}
