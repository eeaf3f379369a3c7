package BoardGames.UserInterface.Dialogs;

import CommonLibrary.OrdinalEnum;

/**
 * How the user closed the game-review hub.
 */
public final class HubAction extends OrdinalEnum<HubAction> {
    /** The hub was closed without an action. */
    public static final HubAction CLOSED = new HubAction(0);
    /** The user asked to analyse the checked games. */
    public static final HubAction ANALYSE_REQUESTED = new HubAction(1);
    /** The user asked to review the checked games. */
    public static final HubAction REVIEW_REQUESTED = new HubAction(2);
    /** The user asked to train on the checked games. */
    public static final HubAction TRAIN_REQUESTED = new HubAction(3);
    /** The user loaded a game. */
    public static final HubAction GAME_LOADED = new HubAction(4);

    /**
     * Private, so these five constants are the only values, with ordinals 0 to 4.
     */
    private HubAction(int ordinal) {
        super(ordinal);
    }
}
