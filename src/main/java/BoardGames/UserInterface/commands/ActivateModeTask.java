package BoardGames.UserInterface.commands;

import BoardGamesCore.PlayMode;

import java.util.Objects;

/**
 * Runs the command of the chosen mode once the mode command has switched to it.
 */
final class ActivateModeTask implements Runnable {

    final ModeSelectCommand owner;
    private final PlayMode mode;

    ActivateModeTask(ModeSelectCommand owner, PlayMode mode) {
        this.owner = owner;
        this.mode = Objects.requireNonNull(mode, "mode");
    }

    @Override
    public void run() {
        owner.activateMode(mode);
    }

}
