package BoardGames.UserInterface.Components;

/**
 * What the status bar reads to build its material summary label.
 */
interface SummaryInput {

    boolean isEnabled();

    boolean hasStatus();

    String status();

    boolean hasPrimary();

    String primaryLabel();

    boolean hasSecondary();

    String secondaryLabel();
}
