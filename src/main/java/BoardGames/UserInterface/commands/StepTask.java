package BoardGames.UserInterface.commands;

import java.util.Objects;

/** One step of an auto-player, posted by a tick of the given timer age. */
final class StepTask implements Runnable {
    private final AutoPlayer player;
    private final long generation;

    StepTask(AutoPlayer player, long generation) {
        this.player = Objects.requireNonNull(player, "player");
        this.generation = generation;
    }

    @Override
    public void run() {
        player.onStep(generation);
    }
}
