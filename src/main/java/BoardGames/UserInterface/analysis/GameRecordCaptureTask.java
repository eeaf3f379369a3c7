/*
 * Copies a RecordSummary into a new InMemoryGame, per-path VariationSegments and, when asked,
 * copies of its analysis variations. Each run does at most 128 steps and then hands itself back to
 * the executor until the copy is done. Every run first checks isCurrent and cancels the result if
 * the source changed. The first phase walks pathList collecting moves or annotations path by path;
 * the second rebuilds each pending analysis variation branch by branch and move by move. The
 * result future completes with a CapturedGame, or exceptionally on cancellation or failure.
 */
package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRecord.records.annotated.Annotation;
import BoardGamesCore.GameRecord.records.annotated.AnnotationSource;
import BoardGamesCore.GameRecord.records.memory.InMemoryGame;
import BoardGamesCore.GameRecord.records.stripped.StrippedGame;
import BoardGamesCore.GameRecord.variations.Branch;
import BoardGamesCore.GameRecord.variations.Variation;
import BoardGamesCore.GameRecord.variations.VariationRoot;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/**
 * Copies a game record in batches of at most 128 steps, handing each further
 * batch to the executor until the capture is complete.
 */
final class GameRecordCaptureTask implements Runnable {

  private final RecordSummary source;
  private final Executor executor;
  private final BooleanSupplier isCurrent;
  private final InMemoryGame builder;
  private final List<String> pathList;
  private final List<VariationSegment> segments = new ArrayList<>();
  private final List<Variation> finishedVariations = new ArrayList<>();
  private final Iterator<Variation> pending;
  /**
   * Package-private so GameRecordCopyUtil can return it; it is completed once, with the
   * CapturedGame, a CancellationException or the failure thrown during a run.
   */
  final CompletableFuture<CapturedGame> result = new CompletableFuture<>();
  /**
   * These cursor fields let a run resume where the previous batch stopped: pathIndex is the path
   * being copied, nextMove the next move number in it, and moves is null between paths.
   */
  private int pathIndex;
  private int nextMove;
  private int lastMoveIndex;
  private String pathName;
  private Colour pathPosition;
  private int startOffset;
  private List<Move> moves;
  private List<Annotation> annotations;
  private Variation currentVariation;
  private Iterator<Branch> variationIterator;
  private Branch currentBranch;
  private Iterator<Move> branchMoveIterator;

  GameRecordCaptureTask(RecordSummary source, GameType gameType, List<String> paths,
                            boolean includeVariations, Executor executor, BooleanSupplier isCurrent) {
    this.source = Objects.requireNonNull(source, "source");
    this.executor = Objects.requireNonNull(executor, "turns");
    this.isCurrent = Objects.requireNonNull(isCurrent, "current");
    Position initial = source.initialPosition();
    builder = new InMemoryGame(gameType, "", initial);
    builder.copyHeader(source);
    Position start = initial.copy();
    builder.setStartPosition(start);
    List<String> pre = source.getInitialComments();
    // List.copyOf keeps later changes to the source list out of the copy, and it rejects null
    // elements.
    if (pre != null)
      builder.setInitialComments(List.copyOf(pre));
    this.pathList = paths;
    // Analysis is taken only when variations are requested and the source has some; otherwise
    // pending is empty and the second phase ends at once.
    VariationRoot root = includeVariations && source.hasAnalysis() ? source.getAnalysis() : null;
    pending = root == null ? List.<Variation>of().iterator() : root.iterator();
  }

  @Override
  public void run() {
    try {
      // Checked at the start of every batch, so a change between batches cancels the capture
      // instead of mixing two states of the game.
      if (!isCurrent.getAsBoolean()) {
        CancellationException cancel = new CancellationException("the game changed during capture");
        result.completeExceptionally(cancel);
        return;
      }
      // One unit pays for starting a path, copying one move or annotation, starting a variation or
      // branch, attaching a finished one, or copying one branch move.
      int budget = 128;
      while (pathIndex < pathList.size() && budget > 0) {
        String name = pathList.get(pathIndex);
        // moves is null when a path has not been started, so its move range is computed once.
        // Example: lastMoveNumber 10 and pathLength 4 give startOffset 6, and moves 7 to 10 are
        // copied at list indexes 0 to 3.
        if (moves == null) {
          lastMoveIndex = source.lastMoveNumber(name);
          int prefix = source.pathLength(name);
          startOffset = lastMoveIndex - prefix;
          nextMove = startOffset + 1;
          pathName = source.parentPath(name);
          pathPosition = source.getColour(name);
          moves = new ArrayList<>();
          annotations = new ArrayList<>();
          budget--;
        }
        for (; nextMove <= lastMoveIndex && budget > 0; budget--) {
                // Turns the move number into an index within the path: with startOffset 6, move 7
                // gives index 0.
                int moveIndex = nextMove++ - startOffset - 1;
                // Annotation sources and stripped games add an annotation for each step; every
                // other source adds a detached move.
                if ((Object) source instanceof AnnotationSource annotationSource) {
                  Annotation annotation = annotationSource.annotation(name, moveIndex);
                  annotations.add(annotation);
                } else if ((Object) source instanceof StrippedGame stripped) {
                  int value = stripped.codeAt(moveIndex);
                  Annotation annotation = new Annotation(value, null);
                  annotations.add(annotation);
                } else {
                  // An InMemoryGame is read by list index from its variation; other sources are
                  // asked by move number, which is nextMove - 1 after the increment above.
                  Move move = source instanceof InMemoryGame memory
                    ? memory.variation(name).moves().get(moveIndex)
                    : source.getMove(name, nextMove - 1);
                  moves.add(move.detach());
                }
            }
          // Only a fully copied path becomes a segment; when the budget ran out mid-path the
          // cursor keeps its values and the next run continues there.
          if (nextMove > lastMoveIndex) {
              VariationSegment segment = new VariationSegment(name, pathName,
                                                                startOffset,
                                                                pathPosition,
                                                                List.copyOf(moves),
                                                                List.copyOf(annotations));
              segments.add(segment);
              moves = null;
              pathIndex++;
          }
        }
      // Entered only after every path is copied: each variation is rebuilt from an emptyCopy,
      // branch by branch and one move per step, so a long analysis also spreads over several runs.
      while (pathIndex == pathList.size() && budget > 0) {
          if (currentVariation != null) {
              if (branchMoveIterator != null) {
                  if (branchMoveIterator.hasNext()) {
                      Move branchMove = branchMoveIterator.next();
                      currentBranch.addMove(branchMove);
                  } else {
                      currentVariation.addBranch(currentBranch);
                      branchMoveIterator = null;
                  }
                  budget--;
              } else if (variationIterator.hasNext()) {
                  Branch branch = variationIterator.next();
                  currentBranch = branch.emptyCopy();
                  branchMoveIterator = branch.moves().iterator();
                  budget--;
              } else {
                  finishedVariations.add(currentVariation);
                  currentVariation = null;
                  budget--;
              }
          } else if (pending.hasNext()) {
              Variation variation = pending.next();
              currentVariation = variation.emptyCopy();
              variationIterator = variation.iterator();
            budget--;
            } else {
              break;
            }
        }
      // Completion needs every path copied, no variation in progress and none pending; otherwise
      // the task resubmits itself with a fresh budget.
      if (pathIndex >= pathList.size() && currentVariation == null && !pending.hasNext()) {
          CapturedGame captured = new CapturedGame(builder, List.copyOf(segments), List.copyOf(finishedVariations));
          result.complete(captured);
          return;
      }
      executor.execute(this);
    } catch (RuntimeException | Error failure) {
      result.completeExceptionally(failure);
      // Errors other than LinkageError are rethrown after the future is completed; runtime
      // exceptions and linkage errors are only recorded in the future.
      if (failure instanceof Error error && !(error instanceof LinkageError))
        throw error;
    }
  }
}
