package BoardGames.UserInterface;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.Objects;

/**
 * Background check of the engines that can be started: collects an id for each engine found
 * (the hash of its launch path) and stores the ids with the time of the check.
 */
final class EngineDetectTask implements Runnable {
    private final BoardGameApplication application;

    EngineDetectTask(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void run() {
        final IntOpenHashSet ids = new IntOpenHashSet();
        try {
            for (final EngineEntry entry : application.findEngines()) {
                ids.add(entry.path().toString().hashCode());
            }
        } finally {
            // Stored under the application's monitor, which engineOptionIds holds, and the flag is
            // cleared even when the search failed, so a later call can check again.
            synchronized (application) {
                application.engineIds = ids;
                application.engineIdsTime = System.currentTimeMillis();
                application.engineSearching = false;
            }
        }
    }
}
