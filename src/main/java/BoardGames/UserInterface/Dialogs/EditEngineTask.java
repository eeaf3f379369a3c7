package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Engine.EngineSetup;

import java.util.Objects;

/**
 * Starts an engine that was just added or edited in the engine setup dialog, on a worker thread,
 * so that its options are stored; the dialog lists an engine that starts and reports one that does not.
 */
final class EditEngineTask implements TaskCallback, Runnable {
    private final EngineListDialog owner;
    /** The engine as the editor gave it. */
    final EngineSetup engine;
    /** The engine before the edit; {@code null} when it is added. */
    final EngineSetup original;
    /** Whether the engine was added rather than edited. */
    final boolean adding;
    private final EngineSource source;

    EditEngineTask(final EngineListDialog owner, final EngineSetup engine, final EngineSetup original,
                   final EngineSource source) {
        this.owner = Objects.requireNonNull(owner, "owner");
        this.engine = Objects.requireNonNull(engine, "engine");
        this.original = original;
        this.adding = original == null;
        this.source = Objects.requireNonNull(source, "source");
    }

    @Override
    public void run() {
        source.saveEngine(engine);
    }

    @Override
    public void onSuccess() {
        owner.onEditDone(this, null);
    }

    @Override
    public void onFailure(final Throwable cause) {
        owner.onEditDone(this, cause);
    }
}
