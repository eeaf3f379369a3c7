package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.nodes.RecordSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/// The state of one load: the games to scan, the query, the view, the
/// cancellation check and the future that receives the resulting page, plus
/// the lists and counters the scan fills in.
final class LoadRequest {
  /**
   * The list arguments are stored as given, not copied.
   */
  final long requestId;
  final List<RecordSummary> games;
  final String query;
  final ResultView view;
  final BooleanSupplier isCancelled;
  final CompletableFuture<EditPage> result;
  /**
   * Filled by the scan, so this state is mutable and belongs to a single load.
   */
  final List<Row> matches = new ArrayList<>();
  final List<RecordSummary> selectedGames = new ArrayList<>();
  /**
   * Counters start at zero and are advanced by the scan.
   */
  int scanned;
  int found;

  LoadRequest(
      long requestId,
      List<RecordSummary> games,
      String query,
      ResultView view,
      BooleanSupplier isCancelled,
      CompletableFuture<EditPage> result) {
    this.requestId = requestId;
    this.games = games;
    this.query = query;
    this.view = view;
    this.isCancelled = isCancelled;
    this.result = result;
  }
}
