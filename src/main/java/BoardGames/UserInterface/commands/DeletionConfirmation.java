package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.ConfirmCallback;

import java.util.Objects;

/**
 * The answer to "setting up a position deletes the game's moves": a yes opens the set-up, unless
 * the game changed while the question was open, which is reported instead; a no changes nothing.
 */
final class DeletionConfirmation implements ConfirmCallback {
    static final String DELETION_REFUSED_MESSAGE =
            "Toolkit position set-up was confirmed after the game changed; the set-up was not opened";
    private final PositionSetupCommand owner;
    private final PositionFingerprint basal;

    DeletionConfirmation(PositionSetupCommand owner, PositionFingerprint basal) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.basal = Objects.requireNonNull(basal, "basal");
    }

    @Override
    public void onResult(boolean confirmed) {
        if (!confirmed)
            return;
        if (!basal.matchesApplication(owner.application)) {
            owner.reportRefusal(DELETION_REFUSED_MESSAGE);
            return;
        }
        owner.openPositionSetup();
    }
}
