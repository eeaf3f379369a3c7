package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

/**
 * Reads a player's details for a load plan on the worker, from the baselines read before, and
 * hands the result back to the window. A failure of the baselines read travels with it.
 */
final class DetailsLoad implements Callable<DetailsResult>, BiConsumer<DetailsResult, Throwable> {

    private final PlayerExplorerWindow window;
    private final LoadPlan plan;
    private final DossierDetails baselines;
    private final Throwable failure;

    DetailsLoad(PlayerExplorerWindow window, LoadPlan plan, DossierDetails baselines, Throwable failure) {
        this.window = Objects.requireNonNull(window, "window");
        this.plan = Objects.requireNonNull(plan, "plan");
        this.baselines = baselines;
        this.failure = failure;
    }

    LoadPlan plan() {
        return plan;
    }

    /** The failure of the baselines read, or null. */
    Throwable failure() {
        return failure;
    }

    @Override
    public DetailsResult call() {
        return window.loadProfileDetails(plan, baselines, failure);
    }

    @Override
    public void accept(DetailsResult result, Throwable error) {
        window.completeDetails(this, result, error);
    }
}
