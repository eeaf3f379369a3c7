package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * Joins the endgame drill window's requests to its trainer: the opening request (kind 1) starts
 * the trainer, every other kind is the trainer's action of that number (2 next drill, 3 pick
 * category, 4 pick promotion, 5 dismiss promotion, 6 play the computer's reply, 7 show a winning
 * move), confirmed against the state id the window saw. The trainer works on {@code worker}, as
 * it asks the engine.
 */
final class EndgameDrillRequests implements ResultFetcher {
    /** The window's opening request. */
    static final int OPEN = 1;

    private final EndgameDrillTrainer trainer;
    private final Executor worker;

    EndgameDrillRequests(EndgameDrillTrainer trainer, Executor worker) {
        this.trainer = Objects.requireNonNull(trainer, "trainer");
        this.worker = Objects.requireNonNull(worker, "worker");
    }

    @Override
    public CompletionStage<DrillState> fetch(long id, int kind, int index) {
        return CompletableFuture.supplyAsync(() -> {
            synchronized (trainer) {
                return kind == OPEN ? trainer.start() : trainer.perform(id, kind, index);
            }
        }, worker);
    }
}
