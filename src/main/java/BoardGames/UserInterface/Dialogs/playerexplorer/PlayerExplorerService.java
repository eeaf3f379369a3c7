/*
 * Asynchronous player explorer operations. Opening, searching, sorting, filtering, reloading,
 * querying and loading a query each return a stage that yields an OpeningRunner. Export yields a
 * String. refresh, isBusy and setPresentation are synchronous.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableSource;

import java.util.concurrent.CompletionStage;

public interface PlayerExplorerService
{
	CompletionStage<OpeningRunner> openPlayer(long playerId);

	CompletionStage<OpeningRunner> openPlayerAt(
		int catalogRow, int collectionRow);

	CompletionStage<OpeningRunner> searchPlayers(String query);

	CompletionStage<String> exportPlayerText(String basePath);

	CompletionStage<OpeningRunner> sortPlayers(int codedFields, int columnMask);

	CompletionStage<OpeningRunner> filterPlayers(
		int codedFields, long countrySelections, String county);

	CompletionStage<OpeningRunner> reloadPlayer(long playerId);

	CompletionStage<OpeningRunner> queryPlayers(
		PlayerExplorerAction action, long countrySelections, String birthdates);

	CompletionStage<OpeningRunner> loadQuery(ExitTask fileName);

	void refresh();

	boolean isBusy();

	void setPresentation(TableSource profilePresentation);
}
