package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * Where the trainer window's drill publishes its states: each state goes to the window, which
 * shows it while its frame is open.
 */
final class ChangeSink implements TrainerListener {

    private final RepertoireTrainerWindow window;

    ChangeSink(final RepertoireTrainerWindow window) {
        this.window = Objects.requireNonNull(window, "window");
    }

    @Override
    public void accept(final BoardEvent event) {
        window.onBoardEvent(event);
    }
}
