/*
 * Receives the loader's outcome from the progress dialog. If the repertoire is empty it reports
 * the legend by name; otherwise it resigns the current game with a LegendStarter that starts the
 * legend game at the chosen strength.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.OutcomeCallback;

import BoardGamesCore.Engine.Level.Strength;
import BoardGamesCore.OpeningBook.Repertoire;

/**********************************************************************************************************************
 * Receives a loaded repertoire: an empty one is reported to the player, otherwise the game in progress is resigned
 * and the legend game is started.
 **********************************************************************************************************************/
final class RepertoireCallback implements OutcomeCallback 
{
	private final String legendName;
	/**
	 * The strength is kept as an int and turned into a Strength only when a game is about to
	 * start.
	 */
	private final int engineType;
	final PlayLegendAction owner;

	RepertoireCallback(PlayLegendAction owner, String legendName, int engineType) 
	{
		this.owner = owner;
		this.legendName = legendName;
		this.engineType = engineType;
	}

	@Override public void onOutcome(Object outcome, boolean vetoed) 
	{
		try 
		{
			// A vetoed outcome, or one that is not a Repertoire, ends here without a message.
			if (vetoed || !(outcome instanceof Repertoire result))
				return;
			// The loader also delivers an empty repertoire after a failure, so a failed load and
			// an empty result both end in this message.
			if (result.size() == 0) 
			{
				String message = owner.application.localization.PLAY_A_LEGEND_NO_REPERTOIRE.getText() + " " + legendName;
				owner.application.showMessage(message);
				return;
			}
			Strength depth = Strength.of(engineType);
			AbandonSink starter = new LegendStarter(owner, result, depth);
			owner.application.getMenuCommands().saveCommand.resignGame(owner, starter);
		}
		catch (RuntimeException failure) 
		{
			// Runtime failures go to the command-failure report rather than out of the callback.
			BoardActions.reportCommandFailure(owner.application, owner, failure);
		}
	}
}
