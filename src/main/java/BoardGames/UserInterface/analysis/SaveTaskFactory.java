/*
 * Builds the SaveJob for one save from the collection, file format, localization and listener it
 * needs.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * Creates the job for one save.
 */
interface SaveTaskFactory {

    SaveJob create(BoardGamesCore.GameRecord.GameRecord collection, BoardGamesCore.FileHandling.FileFormat.FileFormat file_format,
            BoardGameLocalization preferences, BoardGamesCore.Tasks.SaveListener listener);

}
