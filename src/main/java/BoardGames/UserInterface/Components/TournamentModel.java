package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The posted form of a card selection: when run, hands the selection to the card's handler.
 */
final class TournamentModel implements Runnable {
    private final Consumer<EvaluationSelection> handler;
    private final EvaluationSelection selection;

    TournamentModel(Consumer<EvaluationSelection> handler, EvaluationSelection selection) {
        this.handler = Objects.requireNonNull(handler, "handler");
        this.selection = Objects.requireNonNull(selection, "selection");
    }

    @Override
    public void run() {
        handler.accept(selection);
    }
}
