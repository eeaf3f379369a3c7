/*
 * Holds one query in progress: a time range, two lists of record summaries, a check for
 * cancellation and the future that receives the resulting EditPage.
 */
package BoardGames.UserInterface.Dialogs.editor;

import BoardGamesCore.GameRecord.records.RecordSummary;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

final class PendingQuery {
  final long startTime;
  final long endTime;
  final List<RecordSummary> leftRecords;
  final List<RecordSummary> rightRecords;
  final BooleanSupplier cancelled;
  final CompletableFuture<EditPage> result;
  /**
   * This is the only non-final field and the constructor leaves it unset, so it is null until it
   * is assigned.
   */
  List<RecordSummary> pending;
  PendingQuery(long startTime, long endTime, List<RecordSummary> leftRecords,
               List<RecordSummary> rightRecords, BooleanSupplier cancelled,
               CompletableFuture<EditPage> result) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.leftRecords = leftRecords;
    this.rightRecords = rightRecords;
    this.cancelled = cancelled;
    this.result = result;
  }
}
