package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.EngineEntry;

import BoardGamesCore.Engine.EngineSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Looks for the installed engines on a worker thread, for the engine setup dialog. Each engine
 * found whose name is not listed yet is started once so that its options are stored; those that
 * start are {@link #detectedEngines}, the others {@link #failures}. The dialog takes both when the
 * task ends.
 */
final class DetectEnginesTask implements TaskCallback, Runnable {
    private final EngineListDialog owner;
    private final Set<String> existingIds;
    private final EngineSource source;

    /** The engines found and started, in the order they were found; read once the task ended. */
    final List<EngineSetup> detectedEngines = new ArrayList<>();
    /** The engines found that could not be started; read once the task ended. */
    final List<DetectionFailure> failures = new ArrayList<>();

    DetectEnginesTask(final EngineListDialog owner, final Set<String> existingIds, final EngineSource source) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.existingIds = Set.copyOf(existingIds);
        this.source = Objects.requireNonNull(source, "source");
    }

    @Override
    public void run() {
        for (final EngineEntry entry : source.listEngineTypes()) {
            final String name = entry.name();
            if (name == null || name.isBlank() || existingIds.contains(name)) continue;
            // A detected engine may use the opening book and pre-analysis, as a configured one does
            // by default.
            final EngineSetup setup = new EngineSetup(name, entry.path(), true, true);
            try {
                source.saveEngine(setup);
                detectedEngines.add(setup);
            } catch (RuntimeException notStarted) {
                failures.add(new DetectionFailure(name, notStarted));
            }
        }
    }

    @Override
    public void onSuccess() {
        owner.onDetectionDone(this, null);
    }

    @Override
    public void onFailure(final Throwable cause) {
        owner.onDetectionDone(this, cause);
    }
}
