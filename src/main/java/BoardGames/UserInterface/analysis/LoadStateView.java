package BoardGames.UserInterface.analysis;

import BoardGamesCore.PlayMode;

/**
 * View of the current load state used by a progress capture.
 */
interface LoadStateView
{
	/**
	 * Returns the model of the current load.
	 *
	 * @return the current model
	 */
	Object getModel();

	/**
	 * Returns the collection of the current load.
	 *
	 * @return the current collection
	 */
	Object getRecord();

	/**
	 * Returns the selection of the current load.
	 *
	 * @return the current selection
	 */
	Object getSelection();

	/**
	 * Returns the mode of the current load.
	 *
	 * @return the current mode
	 */
	PlayMode getMode();

	/**
	 * Returns the name of the current load.
	 *
	 * @return the current name
	 */
	String getName();

	/**
	 * Returns the index selected by the current load.
	 *
	 * @return the selected index
	 */
	int getIndex();

	/**
	 * Returns the version of the current load.
	 *
	 * @return the current load version
	 */
	long getVersion();

	/**
	 * Returns whether the load is ready.
	 *
	 * @return whether the load is ready
	 */
	boolean isReady();
}
