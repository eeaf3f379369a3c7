package BoardGames.UserInterface.OnlinePlay;

import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

/** One decoded autosave entry: its index in the server's autosave library and the game it holds. */
record ROW_GAP(long index, RecordSummary record)
{
}
