package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;

/**
 * Reads a player's profile from the retained snapshot of a load plan on the worker, and hands it
 * back to the window, which goes on to read the details.
 */
final class DetailsRead implements Callable<ProfileData>, BiConsumer<ProfileData, Throwable> {

    private final PlayerExplorerWindow window;
    private final LoadPlan plan;

    DetailsRead(PlayerExplorerWindow window, LoadPlan plan) {
        this.window = Objects.requireNonNull(window, "window");
        this.plan = Objects.requireNonNull(plan, "plan");
    }

    @Override
    public ProfileData call() {
        return window.readProfileData(plan);
    }

    @Override
    public void accept(ProfileData profile, Throwable failure) {
        window.finishProfileRead(plan, profile, failure);
    }
}
