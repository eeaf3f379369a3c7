/*
 * Worker thread that runs one search off the event thread and hands the outcome back. run calls
 * searchWork, which searches the record supplied for the current file. For the archive, it instead
 * normalizes the query's player and event names through the opening book index and searches the
 * book. A throwable is reported and replaced by an EmptyResult, and the result is then posted
 * through the application scheduler as a ResultPost. Cancelling stops both this worker and the
 * archive handle, and deliver stores a result only while not cancelled.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.analysis.GameLoader;

import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.OpeningBook.OpeningBookIndex;
import BoardGamesCore.OpeningBook.OpeningBookStore;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.model.session.GameSession;
import BoardGamesCore.concurrent.Scheduler;

import CommonLibrary.tasks.LoadOptions;
import CommonLibrary.tasks.WorkerThread;

import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Supplier;

class SearchArchiveThread extends WorkerThread
{
  private final FilterField query;

  /**
   * Null for archive searches; only searchFile calls it.
   */
  private final Supplier<GameRecord> archiveSupplier;

  final GameLoader archiveHandle;
  final SearchAction owner;

  SearchArchiveThread(SearchAction owner, FilterField query, LoadOptions options, Supplier<GameRecord> archiveSupplier, GameLoader archiveHandle)
  {
    super(options);
    this.owner = owner;
    this.query = query;
    this.archiveSupplier = archiveSupplier;
    this.archiveHandle = archiveHandle;
    setName("SearchArchiveThread");
  }

  @Override
  public void run()
  {
    Throwable failure = null;
    Object output;
    try
    {
      output = searchWork();
    }
    catch (Throwable problem)
    {
      failure = problem;
      DialogMessages.reportError(owner.application, SearchAction.SEARCH_FAILURE_MESSAGE, problem);
      output = new EmptyResult();
    }
    postResult(output);
    // Fatal errors are rethrown once the fallback result has been posted
    if (failure instanceof Error fatal && !(fatal instanceof LinkageError)) throw fatal;
  }

  private GameRecord searchWork()
  {
    GameSession core = owner.application.session;
    GameLocation location = owner.application.location;
    BoardGameLocalization localization = owner.application.localization;
    Path french = location.archivePath;
    Path local = location.bookPath;
    String archiveName = localization.HISTORICAL_ARCHIVE.text();
    String searchText = localization.SEARCH.text();
    String loadingText = localization.LOADING.text();
    // Built for both kinds of search, but only the archive search uses it: progress and
    // cancellation reach the dialog's options, while results the book search sets are dropped.
    LoadOptions forwarder = new DelegatingListener(options);
    if (!owner.archive) return searchFile(searchText, local);
    return searchArchive(core, french, local, archiveName, searchText, loadingText, forwarder);
  }

  private GameRecord searchFile(String searchText, Path local)
  {
    GameRecord ownRecord = archiveSupplier.get();
    return ownRecord.load(query, searchText, local);
  }

  private GameRecord searchArchive(GameSession core, Path french, Path local, String archiveName, String searchText, String loadingText, LoadOptions forwarder)
  {
    OpeningBookStore book = core.openingBook();
    OpeningBookIndex index = book.index();
    // Each name set is normalized and written back into the query before searching, so the query
    // object itself is changed.
    Set<String> whites = index.normalize(query.getWhite());
    query.setWhite(whites);
    Set<String> blacks = index.normalize(query.getBlack());
    query.setBlack(blacks);
    Set<String> events = index.normalize(query.getEvent());
    query.setEvent(events);
    return book.search(query, archiveName, searchText, loadingText, french, local, core.flag, forwarder);
  }

  private void postResult(Object output)
  {
    ResultPost post = new ResultPost(this, output);
    Scheduler scheduler = owner.application.scheduler();
    try
    {
      scheduler.execute(post);
    }
    catch (RejectedExecutionException closed)
    {
      // If the scheduler refuses the post, the ResultPost does not run and a note is queued on
      // deferredActions instead.
      owner.application.deferredActions.enqueue("Search result arrived after the event thread closed");
    }
  }

  @Override
  public void cancel()
  {
    super.cancel();
    // The archive handle is cancelled after the worker's own cancel.
    archiveHandle.cancel();
  }

  final boolean isCancelled()
  {
    return options.isCancelled();
  }

  final void deliver(Object result)
  {
    // A cancelled search never overwrites the options' result.
    if (!options.isCancelled()) options.setResult(result);
  }
}
