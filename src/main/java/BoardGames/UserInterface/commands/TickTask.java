package BoardGames.UserInterface.commands;

import java.util.Objects;

/** One timer tick of an auto-player, for the timer age it was scheduled under. */
final class TickTask implements Runnable {
    private final AutoPlayer player;
    private final long generation;

    TickTask(AutoPlayer player, long generation) {
        this.player = Objects.requireNonNull(player, "player");
        this.generation = generation;
    }

    @Override
    public void run() {
        player.onTick(generation);
    }
}
