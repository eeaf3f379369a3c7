package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One server message as the seated table reads it: its type (0 not about a table, 1 the table's
 * record, 2 and 3 the seats were settled, 4 a player asks for a seat, 5 the request was withdrawn,
 * 6 a player moved, 7 a start was answered, 8 and 9 a draw was offered or withdrawn, 11 the
 * clocks), the table, the player it is about, the seats' ids and offers, a reference id and the two
 * remaining clock values.
 */
record TurnSnapshot(int messageType, long tableId, int userId, int previousWhiteId, int whiteOfferUserId,
        boolean hasWhiteOffer, int blackOfferUserId, boolean hasBlackOffer, long referenceId, int firstRemaining,
        int secondRemaining) {
}
