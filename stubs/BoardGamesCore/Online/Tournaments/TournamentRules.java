// Stand-in for the game core's TournamentRules: decides what a signed-in player may do about a tournament
package BoardGamesCore.Online.Tournaments;

import protocol.online.SeatRecord;
import protocol.online.TournamentStatus;

public final class TournamentRules {
    private TournamentRules() {
    }

    /**
     * Without an account nothing is offered. While registration is open, a player not registered
     * may register when seats are left and a registered one may withdraw; the tournament may be started
     * by its creator once two players are in. The server checks each request again.
     */
    public static RegistrationOptions evaluate(SeatRecord tournament, Object account) {
        if (tournament == null) return new RegistrationOptions(false, false, false, false);
        TournamentStatus status = tournament.getStatus();
        boolean finished = status == TournamentStatus.COMPLETED || status == TournamentStatus.CANCELLED;
        boolean open = status == TournamentStatus.REGISTRATION_OPEN && account != null;
        boolean seatsLeft = tournament.getMaximumPlayers() <= 0 || tournament.getPlayerCount() < tournament.getMaximumPlayers();
        boolean registered = account instanceof Number me && tournament.players().contains(me.intValue());
        return new RegistrationOptions(finished, open && seatsLeft && !registered, open && registered,
                open && tournament.getPlayerCount() >= 2 && account instanceof Number id
                        && id.longValue() == tournament.getCreator());
    }
}
