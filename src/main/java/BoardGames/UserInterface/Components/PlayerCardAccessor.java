package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAccessor;

/**
 * The typed value behind the {@code evaluationsPlayerCard} style type of a {@link PlayerCard}.
 *
 * <p>It exposes the card observables to the player card skin.
 */
final class PlayerCardAccessor extends ControlAccessor {

    /** The player card the observables are read from. */
    private final PlayerCard card;

    /**
     * Creates the accessor of the given player card.
     *
     * @param card the player card the observables are read from.
     */
    PlayerCardAccessor(PlayerCard card) {
        // Created per control by the cardType factory in PlayerCard, which casts the control to
        // PlayerCard.
        super(card);
        this.card = card;
    }

    /**
     * Returns whether it is the turn of the player this card shows.
     *
     * @return whether it is the turn of the player this card shows.
     */
    boolean isActive() {
        // Every getter delegates to a card getter that runs checkThread before reading. Reads
        // through this accessor therefore follow the card's thread rule.
        return card.isActive();
    }

    /**
     * Returns the clock text of the player this card shows.
     *
     * @return the clock text of the player this card shows.
     */
    String getClock() {
        return card.getClock();
    }

    /**
     * Returns whether the player this card shows moves the dark pieces.
     *
     * @return whether the player this card shows moves the dark pieces.
     */
    boolean isDarkPiece() {
        return card.isDarkPiece();
    }

    /**
     * Returns whether the player this card shows runs out of time soon.
     *
     * @return whether the player this card shows runs out of time soon.
     */
    boolean isLowTime() {
        return card.isLowTime();
    }

    /**
     * Returns the name of the player this card shows.
     *
     * @return the name of the player this card shows.
     */
    String getName() {
        return card.getName();
    }

    /**
     * Returns whether the card is in the shown half of its blink cycle.
     *
     * @return whether the card is in the shown half of its blink cycle.
     */
    boolean isBlinkOn() {
        return card.isBlinkOn();
    }

    // The same values under the names the card skin reads them by.

}
