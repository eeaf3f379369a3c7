package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.GameRecord.Position.Position;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Takes the position set up in the dialog: a new game starts from it, unless the game changed
 * while the dialog was open, which is reported instead. A cancelled dialog gives no position and
 * changes nothing.
 */
final class PositionResultHandler implements Consumer<Position<?, ?, ?>> {
    static final String POSITION_REFUSED_MESSAGE =
            "Toolkit position set-up arrived after the game changed; the position was not applied";
    private final PositionSetupCommand owner;
    private final PositionFingerprint basal;

    PositionResultHandler(PositionSetupCommand owner, PositionFingerprint basal) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.basal = Objects.requireNonNull(basal, "basal");
    }

    @Override
    public void accept(Position<?, ?, ?> position) {
        if (position == null)
            return;
        BoardGameApplication application = owner.application;
        if (!basal.matchesApplication(application)) {
            owner.reportRefusal(POSITION_REFUSED_MESSAGE);
            return;
        }
        application.session.newGame(position);
    }
}
