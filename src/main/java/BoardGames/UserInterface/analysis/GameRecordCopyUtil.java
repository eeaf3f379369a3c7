/*
 * Starts batched captures through GameRecordCaptureTask, either of every path with analysis or of
 * one path and its ancestors without it. It also copies a record into one made by a factory,
 * replaying each path's moves from the position where that path branches. The capture methods run
 * the first batch on the calling thread before returning the future.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.writers.GameWriter;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRecord.records.stripped.StrippedGame;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/**
 * Helpers to capture a game record in batches and to copy it into a record of
 * another implementation.
 */
public final class GameRecordCopyUtil {

  private static final int MAX_BATCH_SIZE = 128;

  private GameRecordCopyUtil() {
  }

  public static CompletionStage<CapturedGame> captureAll(RecordSummary source, GameType gameType,
                                                             Executor executor, BooleanSupplier isCurrent) {
    List<String> allPaths = List.copyOf(source.pathNames());
    GameRecordCaptureTask task = new GameRecordCaptureTask(source, gameType, allPaths, true, executor, isCurrent);
    // The first batch runs on the caller's thread and later ones on the executor, so the returned
    // stage may already be complete.
    task.run();
    return task.result;
  }

  public static CompletionStage<CapturedGame> captureFrom(RecordSummary source,
                                                              GameType gameType,
                                                              String startPath,
                                                              Executor executor,
                                                              BooleanSupplier isCurrent) {
    List<String> paths = pathTo(source, startPath);
    // Variations are not requested here, so only the listed paths are copied, without analysis.
    GameRecordCaptureTask task = new GameRecordCaptureTask(source, gameType, paths, false, executor, isCurrent);
    task.run();
    return task.result;
  }

  /** Lists the paths from the main line down to the given path. */
  private static List<String> pathTo(RecordSummary source, String pathName) {
    ArrayList<String> rootSegments = new ArrayList<>();
    String current = pathName;
    // Climbs parent links and stops at null or empty, at "main", or at a name already seen, so a
    // cycle cannot loop forever. Example: for "b" with parent "a" and grandparent "main", the list
    // b, a, main is returned reversed as main, a, b.
    while (current != null && !current.isEmpty() && !rootSegments.contains(current)) {
      rootSegments.add(current);
      if ("main".equals(current))
        break;
      current = source.parentPath(current);
    }
    return List.copyOf(rootSegments.reversed());
  }

  /**
   * Copies the given record with its variations and analysis into a record
   * made by the factory. A stripped target only takes a single line without
   * analysis.
   */
  public static RecordSummary copyGame(RecordSummary source, RecordFactory factory, GameType gameType) {
    GameWriter writer = factory.createWriter(gameType);
    RecordSummary merged = factory.createRecord(gameType);
    // The factory's record type picks the mode: a StrippedGame takes moves directly, while any
    // other record is filled through the writer and taken from writer.result().
    boolean compactSource = (Object) merged instanceof StrippedGame;
    // Checked before writer.begin(), so no writing starts for a copy that cannot be made.
    if (compactSource && (source.variationCount() != 1 || source.hasAnalysis()))
      throw new UnsupportedOperationException("A stripped game cannot retain variants or analysis");
    writer.begin();
    RecordSummary rec = compactSource ? merged : writer.result();
    rec.copyHeader(source);
    Position mainStart = source.initialPosition().copy();
    rec.setStartPosition(mainStart);
    List<String> initialComments = source.getInitialComments();
    if (initialComments != null)
      rec.setInitialComments(new ArrayList<>(initialComments));
    for (String path : source.pathNames()) {
      int lastNumber = source.lastMoveNumber(path);
      // The offset is the move number after which the path begins: last move 10 with length 4
      // gives 6, so moves 7 to 10 are replayed from the parent's position after move 6.
      int offset = lastNumber - source.pathLength(path);
      String parent = source.parentPath(path);
      if (!"main".equals(path))  // the main line has no parent to branch from
        writer.startVariation(path, parent, offset + 1);
      // An offset of 0 starts from a copy of the main start position; otherwise positionAt on the
      // parent supplies the branch point.
      Position position = offset == 0 ? mainStart.copy() : source.positionAt(parent, offset);
      for (int i = offset + 1; i <= lastNumber; i++) {
        Move move = source.getMove(path, i).copy();
        if (compactSource)
          rec.addMove(path, move, position);
        else
          writer.writeMove(path, move, position);
        // Playing each move after writing it keeps the position equal to the one the next move is
        // played from.
        position.play(move);
      }
      rec.setColour(path, source.getColour(path));
    }
    if (source.hasAnalysis())
      rec.setAnalysis(source.getAnalysis().copy());
    return rec;
  }
}
