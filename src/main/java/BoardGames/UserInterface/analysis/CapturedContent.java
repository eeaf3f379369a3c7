package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

/**
 * Source of captured content.
 */
interface CapturedContent
{
	/** Returns the captured collection. */
	GameRecord getRecord();

	/**
	 * Checks whether the content still matches the source state.
	 *
	 * @param identity the content
	 * @param sourceVersion the source-state version
	 * @return whether the content belongs to the source state
	 */
	boolean validateContent(Object identity, long sourceVersion);
}
