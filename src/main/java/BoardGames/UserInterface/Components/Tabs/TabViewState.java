package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** The state of the Historical Archive tab while one game is selected: its presentation, the rows shown and the actions on the game. */
record TabViewState(HistoricalArchivePresentation presentation, InputEvent input, ActionMenu actions) {

    TabViewState {
        Objects.requireNonNull(presentation, "presentation");
        Objects.requireNonNull(input, "input");
        Objects.requireNonNull(actions, "actions");
    }
}
