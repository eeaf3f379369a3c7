package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * What the drill hands its view when the trainer opens: the labels and the drill's state at that
 * moment.
 */
record TrainerState(TrainerOptions options, BoardEvent status) implements TrainerViewModel {

    TrainerState {
        Objects.requireNonNull(options, "options");
        Objects.requireNonNull(status, "status");
    }

    @Override
    public BoardEvent snapshot() {
        return status;
    }

    @Override
    public Labels labels() {
        final DrillTexts.DialogTexts dialog = options.dialogTexts();
        return new Labels(options.bothSides(), options.whiteSide(), options.blackSide(), options.dueOnlyLabel(),
                options.hintLabel(), options.restartLabel(), options.stopLabel(), options.startLabel(),
                dialog.accept(), dialog.cancel(), dialog.ambiguityTitle(),
                new FailureMessage(dialog.failurePattern()));
    }
}
