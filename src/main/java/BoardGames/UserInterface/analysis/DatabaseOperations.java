/*
 * A single hook for opening a database and then continuing.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.Endgame.Database.ErrorCode;

interface DatabaseOperations {

    void openDatabase(ErrorCode database, Runnable continuation);

}
