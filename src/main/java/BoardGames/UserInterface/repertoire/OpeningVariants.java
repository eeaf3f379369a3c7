package BoardGames.UserInterface.repertoire;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.VariationRef;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Summary.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;

import CommonLibrary.Exceptions.CommonException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Builds the opening lines of a record's variants: every distinct move sequence from the start that
    ends in a book move, together with the position it reaches. */
public final class OpeningVariants
{
  private OpeningVariants() { }

  /** The opening lines of the book's variant record; none when there is no book. */
  public static List<OpeningLine> buildVariants(final OpeningBook in_openingBook,
           final GameType<?, ?, ?, ?, ?, ?, ?> in_game)
  {
    // With no book, the record is null, the catalog is empty and no lines are returned.
    RecordSummary catalog = in_openingBook == null ? null : in_openingBook.variantRecord();
    return collectVariants(fromGameRecord(catalog), in_game);
  }

  /** The opening lines of the repertoire book for the workspace's game type, as {@link #buildVariants}. */
  public static List<OpeningLine> collect(final OpeningBook in_repertoire,
           final BoardGames.UserInterface.Workspace in_workspace)
  {
    return buildVariants(in_repertoire, in_workspace.gameType());
  }

  /** Reads the record's variants: their moves, which moves are book moves, each variant's parent and
      the index in the parent at which it branches off. A missing record, or one without variants,
      gives an empty catalog. */
  public static VariantCatalog fromGameRecord(final RecordSummary in_catalog)
  {
    if (in_catalog == null || !in_catalog.hasVariants())
    {
      return new VariantCatalog(List.of());
    }
    int variantCount = in_catalog.variantCount();
    ArrayList<String> names = new ArrayList<>(variantCount);
    HashMap<String, List<Move>> movesByName = new HashMap<>();
    HashMap<String, List<Boolean>> booksByName = new HashMap<>();
    HashMap<String, Map<String, Integer>> prefixIndexes = new HashMap<>();
    for (int variant = 0; variant < variantCount; variant++)
    {
      String variantName = in_catalog.variantName(variant);
      // A variant without a name is skipped, so it gets neither an entry nor a prefix index.
      if (variantName == null)
      {
        continue;
      }
      // The moves are copied, then wrapped so that they cannot be modified.
      ArrayList<Move> moves =
        new ArrayList<>(in_catalog.moves(variantName));
      int moveCount = moves.size();
      ArrayList<Boolean> hasEntries = new ArrayList<>(moveCount);
      HashMap<String, Integer> indexByMove = new HashMap<>();
      for (int index = 0; index < moves.size(); index++)
      {
        Move move = moves.get(index);
        // A null move counts as not in the book, so the flags stay as long as the move list.
        hasEntries.add(move != null && OpeningBook.isBookMove(move));
        if (move != null)
        {
          recordFirstIndex(move, index, indexByMove);
        }
      }
      names.add(variantName);
      movesByName.put(variantName,
        Collections.unmodifiableList(moves));
      booksByName.put(variantName,
        Collections.unmodifiableList(hasEntries));
      prefixIndexes.put(variantName, indexByMove);
    }
    int variantLimit = names.size();
    ArrayList<VariantEntry> result = new ArrayList<>(variantLimit);
    for (String variantName : names)
    {
      String parentName = in_catalog.parentOf(variantName);
      boolean root = parentName == null || parentName.isEmpty();
      Map<String, Integer> parentPrefix = root ? null : prefixIndexes.get(parentName);
      // The parent's map gives the index of its first move that lists this variant as a variation.
      // For example, if move 4 of the parent names variant "b", then "b" branches at 4.
      Integer prefixIndex = parentPrefix == null ? null : parentPrefix.get(variantName);
      //  A root variant branches at 0; a variant its parent does not list gets -1.
      int branchIndex = root ? 0 : prefixIndex == null ? -1 : prefixIndex;
      List<Move> moves = movesByName.get(variantName);
      List<Boolean> booksKnown = booksByName.get(variantName);
      // A parent that is an empty string is treated as a root and stored as null.
      String parent = root ? null : parentName;
      result.add(new VariantEntry(
        variantName, parent, branchIndex, moves, booksKnown));
    }
    return new VariantCatalog(result);
  }

  /** Lists every distinct move sequence, from the start of a variant's resolved line, that ends in a
      book move, with the position it reaches from the game's initial position. */
  public static List<OpeningLine> collectVariants(final VariantCatalog in_catalog,
           final GameType<?, ?, ?, ?, ?, ?, ?> in_game)
  {
    GameType<?, ?, ?, ?, ?, ?, ?> game = Objects.requireNonNull(in_game, "gameType");
    List<VariantEntry> entries = in_catalog.entries();
    if (entries.isEmpty())
    {
      return List.of();
    }
    // When two entries share a name, the later one is the one used as a parent.
    HashMap<String, VariantEntry> byName = new HashMap<>();
    for (VariantEntry entry : entries)
    {
      byName.put(entry.name(), entry);
    }
    HashMap<String, List<VariantStep>> resolved = new HashMap<>();
    HashSet<String> resolving = new HashSet<>();
    ArrayList<OpeningLine> lines = new ArrayList<>();
    ArrayList<List<Move>> seen = new ArrayList<>();
    // Each line is replayed from its own copy of the start position.
    Position start = game.rules().initialPosition();
    for (VariantEntry entry : entries)
    {
      List<VariantStep> steps = resolveVariant(entry, byName, resolved, resolving);
      int stepCount = steps.size();
      // Steps are counted from 1, so leadingMoves receives a length that includes the current
      // step.
      for (int step = 1; step <= stepCount; step++)
      {
        VariantStep current = steps.get(step - 1);
        if (current.move() != null && current.inBook())
        {
          // The prefix stops at the first step without a move, so it can be shorter than step. For
          // steps [a, b(book), null, d(book)], both book steps give [a, b], and the second one is
          // skipped as already seen.
          List<Move> prefix = leadingMoves(steps, step);
          // When the first step has no move, the prefix is empty and gives no line.
          if (!prefix.isEmpty() && !containsLine(seen, prefix))
          {
            List<Move> line = List.copyOf(prefix);
            seen.add(line);
            Position reached = applyMoves(start.copy(), line);
            lines.add(new OpeningLine(line, reached));
          }
        }
      }
    }
    return List.copyOf(lines);
  }

  //  Maps each variation that starts at this move to the move's index; the first index is kept.
  private static void recordFirstIndex(final Move in_move, final int in_index,
           final Map<String, Integer> in_indexByMove)
  {
    for (VariationRef alternative : in_move.variations())
    {
      in_indexByMove.putIfAbsent(alternative.variantName, in_index);
    }
  }

  //  Resolves a variant's full line: its parent's steps up to the branch point, then its own moves.
  //  Results are cached; a variant met again while it is still being resolved, a missing parent or a
  //  negative branch index is reported as a missing reference.
  private static List<VariantStep> resolveVariant(
           final VariantEntry in_entry, final Map<String, VariantEntry> in_byName,
           final Map<String, List<VariantStep>> in_resolved,
           final Set<String> in_resolving)
  {
    String name = in_entry.name();
    List<VariantStep> cached = in_resolved.get(name);
    if (cached != null)
    {
      return cached;
    }
    if (!in_resolving.add(name))
    {
      // Meeting a name that is still being resolved means the parent chain loops back on itself.
      throw new CommonException("Missing reference to variant [" + name + "]");
    }
    ArrayList<VariantStep> steps = new ArrayList<>();
    String parentName = in_entry.parent();
    if (parentName != null)
    {
      VariantEntry parent = in_byName.get(parentName);
      int branchIndex = in_entry.branchIndex();
      if (parent == null || branchIndex < 0)
      {
        throw new CommonException("Missing reference to variant [" + name + "]");
      }
      List<VariantStep> parentSteps = resolveVariant(
        parent, in_byName, in_resolved, in_resolving);
      // The parent's steps are the steps it inherited, followed by its own moves. Keeping the
      // inherited steps plus branchIndex moves cuts the list just before the branch point. For
      // example, 3 inherited steps, 5 own moves and branchIndex 2 keep 5 steps.
      int sharedMoves = parent.moves().size();
      steps.addAll(parentSteps.subList(
        0, parentSteps.size() - sharedMoves + branchIndex));
    }
    List<Move> moves = in_entry.moves();
    List<Boolean> hasEntries = in_entry.bookFlags();
    for (int moveIndex = 0; moveIndex < moves.size(); moveIndex++)
    {
      Move move = moves.get(moveIndex);
      // The book flags run parallel to the moves, index for index.
      boolean hasEntry = hasEntries.get(moveIndex);
      steps.add(new VariantStep(move, hasEntry));
    }
    in_resolving.remove(name);
    // Caching means a parent shared by several variants is resolved only once.
    in_resolved.put(name, steps);
    return steps;
  }

  //  The moves of the first in_steps steps, stopping early at the first step without a move.
  private static List<Move> leadingMoves(final List<VariantStep> in_resolved,
           final int in_steps)
  {
    ArrayList<Move> moves = new ArrayList<>();
    for (int index = 1; index <= in_steps; index++)
    {
      Move move = in_resolved.get(index - 1).move();
      if (move == null)
      {
        break;
      }
      moves.add(move);
    }
    return moves;
  }

  private static Position applyMoves(
           final Position in_position, final List<Move> in_moves)
  {
    Position current = in_position;
    for (Move move : in_moves)
    {
      current = current.play(move);
    }
    return current;
  }

  private static boolean containsLine(final List<List<Move>> in_lines,
           final List<Move> in_candidate)
  {
    for (List<Move> line : in_lines)
    {
      // List equality compares the moves in order using Move.equals.
      if (line.equals(in_candidate))
      {
        return true;
      }
    }
    return false;
  }
}
