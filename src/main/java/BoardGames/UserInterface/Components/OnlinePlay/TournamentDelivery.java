package BoardGames.UserInterface.Components.OnlinePlay;

/** Receives each tournament message together with the route it arrived on. */
public interface TournamentDelivery {

    void accept(TournamentRoute route, Object message);
}
