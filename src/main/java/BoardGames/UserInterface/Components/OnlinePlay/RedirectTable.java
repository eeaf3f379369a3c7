/*
 * Source of the current id and the ready flag, and target for phase updates.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

interface RedirectTable
{
	long currentId();

	void setPhase(long id, Phase phase);

	boolean isReady();
}
