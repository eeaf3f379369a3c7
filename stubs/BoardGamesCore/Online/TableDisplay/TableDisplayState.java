// Stand-in for the game core's TableDisplayState: how an online table is shown in the lobby
package BoardGamesCore.Online.TableDisplay;

import java.util.Objects;

public final class TableDisplayState {
    private final TurnState turnState;
    private final TitleKind titleKind;
    private final boolean starred;

    public TableDisplayState(TurnState turnState, TitleKind titleKind, boolean starred) {
        this.turnState = Objects.requireNonNull(turnState, "turnState");
        this.titleKind = Objects.requireNonNull(titleKind, "titleKind");
        this.starred = starred;
    }

    public TurnState turnState() {
        return turnState;
    }

    public TitleKind titleKind() {
        return titleKind;
    }

    /** Whether the title is marked: a running game against a known opponent. */
    public boolean isStarred() {
        return starred;
    }
}
