package BoardGames.UserInterface.Dialogs;

import java.util.function.Consumer;

/**
 * The delayed find of the legend picker: when its delay has passed it hands its stamp to the
 * dialog, which runs the find only if no newer text was typed since.
 */
final class FindTask implements Runnable {

    private final Consumer<Long> sink;
    private final long generation;

    FindTask(Consumer<Long> sink, long generation) {
        this.sink = sink;
        this.generation = generation;
    }

    @Override
    public void run() {
        sink.accept(generation);
    }
}
