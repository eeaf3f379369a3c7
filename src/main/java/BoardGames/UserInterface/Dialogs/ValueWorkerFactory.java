package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Content.ContentBlock;
import CommonLibrary.tasks.Worker;

import java.util.Objects;

/**
 * Hands an already built worker to {@link ProgressDialog#startPrepared}: a worker that is a
 * content block itself is handed over as it is, any other one runs inside a content block that
 * passes its cancellation on.
 */
final class ValueWorkerFactory implements DialogContentProvider {

    private final Worker worker;

    ValueWorkerFactory(final Worker worker) {
        this.worker = Objects.requireNonNull(worker, "worker");
    }

    @Override
    public ContentBlock getContent() {
        if (worker instanceof ContentBlock block) {
            return block;
        }
        return new ContentBlock() {
            @Override
            public void run() {
                worker.run();
            }

            @Override
            public void cancel() {
                worker.cancel();
                super.cancel();
            }
        };
    }
}
