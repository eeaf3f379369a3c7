// Stand-in for the game core's MatchStates: works out the clocks of the game at an online table
package BoardGamesCore.Online.Match;

import OnlineProtocol.Client.Tables.TableRecord;

public final class MatchStates {
    private MatchStates() {
    }

    /**
     * The clocks of the table's game. They count only while the table is active and its game runs
     * with nothing pending: no refresh, no seat that waits, is locked or has an offer open.
     * The light side moves first, so it is to move after an even number of moves.
     */
    public static MatchState create(TableRecord table, Object request, int localPlayerId, Integer pendingSeat,
            boolean needsRefresh, boolean seatWaiting, boolean seatLocked, boolean seatOfferPending, boolean active) {
        if (table == null) return new MatchState(new LightClock(false, 1), new DarkClock(false, false));
        boolean running = table.status() != null && table.status().name().equals("RUNNING");
        boolean counting = active && running && !needsRefresh && !seatWaiting && !seatLocked
                && !seatOfferPending && pendingSeat == null && request == null;
        boolean lightToMove = table.moveCount() % 2 == 0;
        boolean timed = table.whiteTime() >= 0 || table.blackTime() >= 0;
        LightClock light = new LightClock(timed && active, table.whiteTime());
        DarkClock dark = new DarkClock(timed && active, counting && !lightToMove);
        return new MatchState(light, dark);
    }
}
