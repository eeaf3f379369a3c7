// Stand-in for the game core's GameRecordModel: a game record shown in a dialog, with the settings it is shown by
package BoardGamesCore.Models;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameSettings;

public class GameRecordModel {
    private final GameRecord record;
    private final BoardGameSettings settings;

    public GameRecordModel(GameRecord record, BoardGameSettings settings) {
        this.record = record;
        this.settings = settings;
    }

    public GameRecord getRecord() {
        return record;
    }

    public BoardGameSettings getSettings() {
        return settings;
    }
}
