package BoardGames.UserInterface.commands;

import java.util.function.Consumer;

/**
 * Ends the download dialog of a {@link DatabaseDownloadCommand}: a new dialog may open again, and
 * whoever started this one hears how it ended.
 */
final class DownloadCompletion implements Consumer<Boolean> {

    final DatabaseDownloadCommand owner;

    DownloadCompletion(DatabaseDownloadCommand owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Boolean result) {
        final Consumer<Boolean> completion = owner.onComplete;
        owner.download = null;
        owner.onComplete = null;
        if (completion != null) {
            completion.accept(result);
        }
    }

}
