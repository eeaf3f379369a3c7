// Stand-in for the game core's SaveRequest: a game record to be saved (or exported), with the settings that say where
package BoardGamesCore.Saving;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.Models.GameRecordModel;
import BoardGamesCore.Settings.BoardGameSettings;

public class SaveRequest extends GameRecordModel {
    public SaveRequest(GameRecord record, BoardGameSettings settings) {
        super(record, settings);
    }
}
