package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/** The menu of a seat at the online table, over the application whose online play it acts on. */
final class SeatMenu implements SeatMenuModel {

    private final BoardGameApplication application;

    SeatMenu(BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public BoardGameApplication application() {
        return application;
    }
}
