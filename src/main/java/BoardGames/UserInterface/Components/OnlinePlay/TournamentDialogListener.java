/*
 * Bridges the save dialog's boolean result to a game-list callback. The no-argument form ignores
 * every result; the export form reports false with an empty list when the dialog did not save, or
 * true with the export's rows converted back to table entries when it did.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

import java.util.List;
import java.util.Objects;

final class TournamentDialogListener implements BooleanCallback {
    private final TournamentExport context;
    private final GameListCallback completion;

    TournamentDialogListener() {
        this.context = null;
        this.completion = null;
    }

    TournamentDialogListener(TournamentExport context,
                             GameListCallback completion) {
        this.context = Objects.requireNonNull(context, "context");
        this.completion = Objects.requireNonNull(completion, "completion");
    }

    @Override
    public void onChanged(boolean saved) {
        GameListCallback callback = completion;
        if (callback == null) {
            return;
        }
        if (!saved) {
            callback.onGames(false, List.of());
            return;
        }
        callback.onGames(true, context.toContexts());
    }
}
