package BoardGames.UserInterface.Dialogs.Records;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Models.GameRecordModel;

import java.util.Objects;

/** Opens a game record over the application, as the game an online table played, for analysis. */
public final class KeyFactory {

    private KeyFactory() {
    }

    /**
     * Shows the model's game in the application's board and game list; {@code done} hears whether
     * it was shown. Returns false when the model holds no game.
     */
    public static boolean show(BoardGameApplication application, GameRecordModel model, BooleanCallback done) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(done, "done");
        GameRecord record = model.getRecord();
        boolean shown = record != null && record.current() != null;
        if (shown) {
            application.session.setGame(record);
        }
        done.onChanged(shown);
        return shown;
    }
}
