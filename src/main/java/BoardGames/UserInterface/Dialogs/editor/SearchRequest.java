/*
 * Holds one search: a deadline, two lists of record summaries, a Pattern filter, a check for
 * cancellation and the future that receives the resulting EditPage.
 */
package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

final class SearchRequest {
  final long deadline;
  final List<RecordSummary> leftRecords;
  final List<RecordSummary> rightRecords;
  final Pattern filter;
  final BooleanSupplier cancelled;
  final CompletableFuture<EditPage> result;
  /**
   * Starts empty and is the only collection created here; the two record lists are stored exactly
   * as passed.
   */
  final List<Row> rows = new ArrayList<>();
  int count;
  long lastUpdate;
  /**
   * rowIndex, columnIndex and lastUpdate start at zero; count is taken from the constructor.
   */
  int rowIndex;
  int columnIndex;
  SearchRequest(long deadline, List<RecordSummary> leftRecords,
                List<RecordSummary> rightRecords, int count, Pattern filter,
                BooleanSupplier cancelled, CompletableFuture<EditPage> result) {
    this.deadline = deadline;
    this.leftRecords = leftRecords;
    this.rightRecords = rightRecords;
    this.count = count;
    this.filter = filter;
    this.cancelled = cancelled;
    this.result = result;
  }
}
