package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One scheduled tick of a {@link SystemInformationSampler}: takes a sample for the generation it
 * was scheduled under.
 */
final class SampleTask implements Runnable {
    private final SystemInformationSampler owner;
    private final long generation;

    SampleTask(SystemInformationSampler owner, long generation) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.generation = generation;
    }

    @Override
    public void run() {
        owner.sampleTick(generation);
    }
}
