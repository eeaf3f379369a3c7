package BoardGames.UserInterface.Components.OnlinePlay;

/** The menu of a seat at the online table, as the seat views read it: the application it acts on. */
public interface SeatMenuModel {

    BoardGames.UserInterface.BoardGameApplication application();
}
