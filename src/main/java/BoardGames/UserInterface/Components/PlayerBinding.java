package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlBinding;
import ApplicationFramework.UserInterface.Toolkit.Core.Invalidation;

/**
 * Copies the state of one clock side into its player card.
 */
final class PlayerBinding extends ControlBinding {

    /** The clock side the state is read from. */
    private final ClockSide player;

    /** The player card the state is written to. */
    final PlayerCard card;

    /** Creates the binding of the given clock side to the given card. */
    PlayerBinding(PlayerCard card, ClockSide player) {
        this.card = card;
        this.player = player;
    }

    /**
     * Copies the state of the clock side into the player card, restarts the blink cycle
     * and starts the blink animation when the player is active and low on time.
     */
    @Override
    public Invalidation apply() {
        card.name = player.getName();
        card.clock = player.getClock();
        card.active = player.isActive();
        card.lowTime = player.isLowTime();
        card.darkPiece = player.isDarkPiece();
        // Each apply restarts the blink cycle at the current time with the card shown.
        card.clockBase = card.currentTime();
        card.blinkOn = true;
        // The animation is started only when the player is both active and low on time.
        if (card.active && card.lowTime) {
            card.startAnimation();
        }
        // Every apply returns FULL, whatever changed.
        return Invalidation.FULL;
    }
}
