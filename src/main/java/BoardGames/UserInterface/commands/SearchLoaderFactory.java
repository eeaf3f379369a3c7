/*
 * Supplies the worker for the search progress dialog. Each getContent call opens a new GameLoader
 * and gives it to the result handler so a cancelled dialog can cancel it. It then builds a
 * SearchArchiveThread around the dialog's LoadOptions.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.DialogContentProvider;
import BoardGames.UserInterface.analysis.GameLoader;

import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.tasks.LoadOptions;
import CommonLibrary.tasks.WorkerThread;

import java.util.function.Supplier;

final class SearchLoaderFactory implements DialogContentProvider
{
  private final FilterField query;
  private final LoadOptions loadingHandle;
  private final SearchResultHandler resultHandler;

  final SearchAction owner;

  SearchLoaderFactory(SearchAction owner, FilterField query, LoadOptions loadingHandle, SearchResultHandler resultHandler)
  {
    this.owner = owner;
    this.query = query;
    this.loadingHandle = loadingHandle;
    this.resultHandler = resultHandler;
  }

  @Override
  public WorkerThread getContent()
  {
    GameLoader archiveHandle = GameLoader.open(owner.application);
    // File searches read records from the loader's supplier; archive searches get null because
    // they search the opening book instead.
    Supplier<GameRecord> supplier = owner.archive ? null : archiveHandle.gameSupplier();
    resultHandler.handle = archiveHandle;
    return new SearchArchiveThread(owner, query, loadingHandle, supplier, archiveHandle);
  }
}
