package BoardGames.UserInterface.Components.OnlinePlay;

/** How urgently a seat's clock is shown: normal, highlighted, warning (little time) or critical. */
public enum ArchivePage {
    NORMAL,
    HIGHLIGHTED,
    WARNING,
    CRITICAL;

    /** The urgency as a number for accessibility: 0 normal up to 3 critical. */
    public int level() {
        return ordinal();
    }
}
