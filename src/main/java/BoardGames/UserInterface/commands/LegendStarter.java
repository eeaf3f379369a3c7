/*
 * Serves as the abandon sink passed to resignGame and ends the Play a Legend chain. It starts a
 * new game from the loaded repertoire at the chosen engine strength, then reports the owning
 * command as performed.
 */
package BoardGames.UserInterface.commands;


import BoardGamesCore.Engine.Level.Strength;
import BoardGamesCore.OpeningBook.Repertoire;

/**********************************************************************************************************************
 * Starts a game against a legend once the game in progress has been given up.
 **********************************************************************************************************************/
final class LegendStarter implements AbandonSink 
{
	private final Repertoire repertoire;
	private final Strength engineType;
	final PlayLegendAction owner;

	LegendStarter(PlayLegendAction owner, Repertoire repertoire, Strength engineType) 
	{
		this.owner = owner;
		this.repertoire = repertoire;
		this.engineType = engineType;
	}

	@Override public void onAbandon() 
	{
		// RepertoireCallback fixed the repertoire and strength when it built this sink; nothing is
		// re-read from the session here.
		owner.application.getMenuCommands().saveCommand.startFromOpening(repertoire, engineType);
		owner.application.getMenuCommands().commandPerformed(owner);
	}
}
