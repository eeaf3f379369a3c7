package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** The answer to "cancel the endgame download?": Yes (the first button) cancels it. */
final class CancelConfirmation implements MessageAnswer {
    private final DatabaseDownload download;

    CancelConfirmation(DatabaseDownload download) {
        this.download = Objects.requireNonNull(download, "download");
    }

    @Override
    public void onAnswer(int buttonIndex) {
        if (buttonIndex == 0) download.cancel();
    }
}
