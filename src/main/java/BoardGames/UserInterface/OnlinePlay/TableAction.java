package BoardGames.UserInterface.OnlinePlay;

import CommonLibrary.Serialization.Message;

/**
 * A request about one online table that the protocol has no message of its own for: the action's
 * name, the table, and one number whose meaning the action gives (a seat, a flag as 0 or 1, or
 * nothing).
 */
record TableAction(String action, long tableId, long value) implements Message
{
    static final String SELECT_SEAT = "select-seat";
    static final String CLEAR_SEAT = "clear-seat";
    static final String USER_STATE = "user-state";
    static final String LOOKUP_STATE = "lookup-state";
    static final String LIST_TABLES = "list-tables";
    static final String ABORT_GAME = "abort-game";
    static final String SET_PUBLIC = "set-public";
    /** A seat or game action of the seated table (resign, abort, sit, stand up, start, draw), by its phase number. */
    static final String TABLE_PHASE = "table-phase";
}
