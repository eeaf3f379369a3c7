/*
 * Runs as the background task of Play a Legend. It looks up the named legend's repertoire in the
 * session's legend book, or else builds one from the session's opening tree. The result, never
 * null, goes into the task's outcome for the waiting dialog.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.LegendBook;
import BoardGamesCore.OpeningBook.OpeningTree;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.OpeningBook.RepertoireBuilder;
import BoardGamesCore.Session.State.GameSession;

import CommonLibrary.Tasks.BackgroundTask;
import CommonLibrary.Tasks.LoadOptions;

/**********************************************************************************************************************
 * Reads a legend's repertoire in the background and delivers it to the waiting dialog. A failure is reported and an
 * empty repertoire is delivered instead.
 **********************************************************************************************************************/
final class RepertoireLoader extends BackgroundTask 
{
	private final BoardGameApplication application;
	private final String legendName;

	RepertoireLoader(LoadOptions options, BoardGameApplication application, String legendName) 
	{
		super(options);
		this.application = application;
		this.legendName = legendName;
	}

	public void run() 
	{
		// The failure is kept so it can be rethrown after the outcome has been set.
		Throwable failure = null;
		Repertoire readRepertoire = null;
		try 
		{
			readRepertoire = resolveRepertoire();
		}
		catch (Throwable resolveFailure) 
		{
			failure = resolveFailure;
			BoardGames.UserInterface.Dialogs.DialogMessages.reportError(application,
					"Play a Legend could not resolve the legend's repertoire; it is treated as unavailable", resolveFailure);
			/* An empty repertoire stands in for the failed one. */
			readRepertoire = new Repertoire();
		}
		// The outcome is set on every path, including after a failure, so the dialog always
		// receives a repertoire.
		outcome.set(readRepertoire);
		// Errors other than LinkageError are rethrown after delivery; exceptions and linkage
		// errors stop here.
		if (failure instanceof Error && !(failure instanceof LinkageError))
			throw (Error) failure;
	}

	private Repertoire resolveRepertoire() 
	{
		GameSession gameSession = application.session;
		LegendBook settings = gameSession.getLegendBook();
		if (settings != null) 
		{
			Repertoire readRepertoire = settings.getRepertoire(legendName);
			// An empty repertoire in the book counts as missing, so the opening tree is tried
			// next.
			if (readRepertoire != null && readRepertoire.size() > 0)
				return readRepertoire;
		}
		OpeningTree game = gameSession.getOpeningTree();
		// With no opening tree there is nothing to build from, so an empty repertoire is returned.
		if (game == null)
			return new Repertoire();
		GameType gameType = gameSession.getGameType();
		// The task's own outcome is passed to the builder along with the tree, game type, game
		// folder and session data.
		Repertoire loadedRepertoire = RepertoireBuilder.build(legendName, game, gameType, 
									   application.gameLocation.folder, gameSession.data, outcome);
		// A null build result is replaced by an empty repertoire, so run never stores null.
		return loadedRepertoire == null ? new Repertoire() : loadedRepertoire;
	}
}
