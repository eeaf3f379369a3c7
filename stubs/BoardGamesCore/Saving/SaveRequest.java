// Stand-in for the game core's SaveRequest: a game record to be saved (or exported), with the settings that say where
package BoardGamesCore.Saving;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Settings.BoardGameSettings;

public class SaveRequest {
    private final GameRecord record;
    private final BoardGameSettings settings;

    public SaveRequest(GameRecord record, BoardGameSettings settings) {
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
