package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.ScoreSet;
import BoardGamesCore.GameRecord.annotation.Annotation;
import BoardGamesCore.GameRecord.entries.RecordNode;
import BoardGamesCore.GameRecord.entries.RecordSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Immutable identity and content snapshot bound to one record collection. */
public final class AnalysisSnapshot {
   /** Live collection being observed. */
   private final GameRecord collection;
   /** Committed document version observed at capture. */
   private final long version;
   /** Immutable summary inventory observed at capture. */
   private final List<RecordSummary> elements;
   /** Clone of the collection at the captured state. */
   private final GameRecord baseline;

   /**
    * Create an immutable state binding.
    *
    * @param collection live collection
    * @param version committed document version
    * @param elements captured summary inventory
    * @param baseline captured collection clone
    */
   private AnalysisSnapshot(GameRecord collection, long version, List<RecordSummary> elements, GameRecord baseline) {
      this.collection = collection;
      this.version = version;
      this.elements = elements;
      this.baseline = baseline;
   }

   /**
    * Capture one committed collection state for later commit validation.
    *
    * @param collection record collection
    * @param version committed document version
    * @return immutable capture
    * @throws NullPointerException when {@code collection} is {@code null}
    */
   public static AnalysisSnapshot capture(GameRecord collection, long version) {
      // Null is rejected before any size or entry call, so the failure names the argument.
      GameRecord checked = Objects.requireNonNull(collection, "collection");
      int size = checked.size();
      ArrayList<RecordSummary> copy = new ArrayList<RecordSummary>(size);
      // Collection entries are numbered from 1, so entry(index) lands in list slot index - 1.
      for (int index = 1; index <= size; ++index) {
         copy.add(checked.entry(index));
      }
      // The clone keeps the captured content even if the live nodes are later edited in place.
      // Identity checks alone would not catch such edits.
      GameRecord clone = checked.copy();
      // List.copyOf gives an unmodifiable inventory and throws NullPointerException if any entry
      // is null.
      return new AnalysisSnapshot(checked, version, List.copyOf(copy), clone);
   }

   /**
    * @return a fresh copy of the captured baseline collection
    */
   public GameRecord copyBaseline() {
      return this.baseline.copy();
   }

   /**
    * Create a detached result snapshot already tied to one live collection.
    *
    * @param collection live collection
    * @param version committed document version
    * @param elements analyzed summary inventory
    * @param baseline pre-mutation collection clone
    * @return copied result snapshot
    * @throws NullPointerException when {@code baseline} is {@code null}
    */
   public static AnalysisSnapshot create(GameRecord collection, long version, List<RecordSummary> elements,
                                         GameRecord baseline) {
      // List.copyOf rejects a null list or null entries before the baseline check runs.
      List<RecordSummary> copy = List.copyOf(elements);
      // The baseline is stored as given, not copied. A caller that later mutates it changes what
      // this snapshot compares against.
      GameRecord clone = Objects.requireNonNull(baseline, "baseline");
      return new AnalysisSnapshot(collection, version, copy, clone);
   }

   /**
    * @param collection candidate collection
    * @param version candidate document version
    * @return whether live identity, element inventory and element content still match this state
    */
   public boolean matchesState(GameRecord collection, long version) {
      // Collections are matched by reference, not equals, so an equal copy of the same collection
      // never matches.
      if (collection != this.collection || version != this.version) {
         return false;
      }
      // The size check comes first so the 1-based entry(index) loop below stays in range.
      if (collection.size() != this.elements.size()) {
         return false;
      }
      for (int index = 1; index <= this.elements.size(); ++index) {
         RecordSummary current = collection.entry(index);
         // The reference check catches replaced entries. The content check below catches edits
         // made in place to the same node object.
         if (current != this.elements.get(index - 1)) {
            return false;
         }
         if (!equivalent(current, this.baseline.entry(index))) {
            return false;
         }
      }
      return true;
   }

   /**
    * Verify live identity, version, and top-level element inventory.
    *
    * @param collection candidate collection
    * @param version candidate document version
    * @return {@code true} when the state binding matches
    */
   public boolean matchesMoves(GameRecord collection, long version) {
      if (collection != this.collection || version != this.version) {
         return false;
      }
      // Only identity and order are checked here, unlike matchesState. An entry edited in place
      // still passes.
      List<RecordNode> current = collection.entries();
      if (current.size() != this.elements.size()) {
         return false;
      }
      // entries() is a 0-based list, unlike the 1-based entry(index).
      for (int index = 0; index < this.elements.size(); ++index) {
         if (current.get(index) != this.elements.get(index)) {
             return false;
         }
      }
      return true;
   }

   /**
    * @return immutable captured inventory
    */
   public List<RecordSummary> getElements() {
      return this.elements;
   }

   /**
    * @param elements candidate summary inventory
    * @return whether the inventory matches this snapshot
    * @throws NullPointerException when {@code elements} is {@code null}
    */
   public boolean matchesElements(List<RecordSummary> elements) {
      if (elements.size() != this.elements.size()) {
         return false;
      }
      for (int index = 0; index < elements.size(); ++index) {
         // Content is compared against the baseline, not identity, so equivalent copies match. The
         // index + 1 converts to 1-based baseline numbering.
         if (!equivalent(elements.get(index), this.baseline.entry(index + 1))) {
            return false;
         }
      }
      return true;
   }

   /**
    * Detect resource-bound collections before allocating a full difference path.
    *
    * @return {@code true} when exact equality should be skipped
    */
   public boolean exceedsLimits() {
      // Any one of these makes the result true: more than 32 entries, any annotated entry, or
      // moves plus line keys totalling over 128. Example: two entries with 60 moves and 3 keys
      // each total 126, which is within the limit.
      final int maximumTotalEntries = 32;
      final int maximumMoveCount = 128;
      if (this.elements.size() > maximumTotalEntries) {
         return true;
      }
      int total = 0;
      // The baseline is walked, not the live collection. Every node is cast to RecordSummary, so
      // another node type throws ClassCastException.
      for (RecordNode node : this.baseline.entries()) {
         RecordSummary summary = (RecordSummary) node;
         if (summary.hasAnnotation()) {
            return true;
         }
         // The running total is checked after each entry, so the loop stops at the first entry
         // that pushes it past 128.
         total += summary.moveCount() + summary.lineKeys().size();
         if (total > maximumMoveCount) {
            return true;
         }
      }
      return false;
   }

   /**
    * @param collection candidate collection
    * @return whether only engine annotations differ from the baseline
    */
   boolean sameStructure(GameRecord collection) {
      // Requires the exact same node classes, boards, lines and moves. Headers, score sets and
      // annotations may differ, so it accepts a record that was only annotated.
      if (collection.size() != this.baseline.size()) {
         return false;
      }
      for (int index = 1; index <= this.baseline.size(); ++index) {
         if (!sameContent(collection.entry(index), this.baseline.entry(index))) {
             return false;
         }
      }
      return true;
   }

   /**
    * Compare nodes by semantic content and analysis annotation.
    *
    * @param first first node
    * @param second second node
    * @return {@code true} when board, metadata, moves, and annotations are equal
    */
   public static boolean equivalent(RecordSummary first, RecordSummary second) {
      // Non-strict, so node classes may differ as long as the content matches.
      if (!sameNode(first, second, false)) {
         return false;
      }
      if (!sameHeaders(first, second)) {
         return false;
      }
      // sameNode has already proved equal key lists and equal move counts per key, so second's
      // lookups and indexes below stay valid.
      for (String key : keysOf(first)) {
         if (!Objects.equals(first.lineEvaluation(key), second.lineEvaluation(key))) {
                return false;
         }
         List<Move> firstMoves = movesOf(first, key);
         List<Move> secondMoves = movesOf(second, key);
         for (int index = 0; index < firstMoves.size(); ++index) {
                // Score sets are compared here in addition to the Move.equals check done in
                // sameNode.
                if (!sameArrays(firstMoves.get(index).scoreSet(), secondMoves.get(index).scoreSet())) {
                  return false;
               }
         }
      }
      // An absent annotation maps to null, so two unannotated nodes compare equal.
      return Objects.equals(annotationOf(first), annotationOf(second));
   }

   /**
    * @param first first node
    * @param second second node
    * @return whether board and open-ended metadata collections are equal
    */
   private static boolean sameHeaders(RecordSummary first, RecordSummary second) {
      String firstEvent = first.getEvent();
      String secondEvent = second.getEvent();
      String firstSite = first.getSite();
      String secondSite = second.getSite();
      String firstDate = first.getDate();
      String secondDate = second.getDate();
      Colour firstSide = first.getSideToMove();
      Colour secondSide = second.getSideToMove();
      // Every header field goes through Objects.equals, so null on both sides counts as equal.
      boolean players = Objects.equals(firstEvent, secondEvent) && Objects.equals(firstSite, secondSite)
          && Objects.equals(firstDate, secondDate) && Objects.equals(firstSide, secondSide);
      String firstHome = first.getHomePlayer();
      String secondHome = second.getHomePlayer();
      String firstVisitor = first.getVisitorPlayer();
      String secondVisitor = second.getVisitorPlayer();
      short firstHomeScore = first.getHomeScore();
      short secondHomeScore = second.getHomeScore();
      short firstVisitorScore = first.getVisitorScore();
      short secondVisitorScore = second.getVisitorScore();
      boolean score = Objects.equals(firstHome, secondHome) && Objects.equals(firstVisitor, secondVisitor)
          && firstHomeScore == secondHomeScore && firstVisitorScore == secondVisitorScore;
      String firstOpening = first.getOpening();
      String secondOpening = second.getOpening();
      String firstVariation = first.getVariation();
      String secondVariation = second.getVariation();
      String firstComment = first.getComment();
      String secondComment = second.getComment();
      String firstResult = first.getResult();
      String secondResult = second.getResult();
      boolean opening = Objects.equals(firstOpening, secondOpening) && Objects.equals(firstVariation, secondVariation)
          && Objects.equals(firstComment, secondComment) && Objects.equals(firstResult, secondResult);
      int firstVariantId = first.getVariantId();
      int secondVariantId = second.getVariantId();
      List<?> firstBoards = first.getBoards();
      List<?> secondBoards = second.getBoards();
      // Boards are compared with List.equals, element by element and in order.
      boolean setup = firstVariantId == secondVariantId && Objects.equals(firstBoards, secondBoards);
      return players && score && opening && setup;
   }

   /**
    * @param first first node
    * @param second second node
    * @return whether node classes, boards and moves are equal
    */
   private static boolean sameContent(RecordSummary first, RecordSummary second) {
      return sameNode(first, second, true);
   }

   /**
    * @param first first node
    * @param second second node
    * @param strict whether exact node constructor class must match
    * @return whether board and moves are equal
    */
   private static boolean sameNode(RecordSummary first, RecordSummary second, boolean strict) {
      if (strict && first.getClass() != second.getClass()) {
         return false;
      }
      if (!Objects.equals(first.startPosition(), second.startPosition())) {
         return false;
      }
      List<String> keys = keysOf(first);
      // Key lists must match in order, so the same keys in a different order count as different.
      if (!keys.equals(keysOf(second))) {
         return false;
      }
      for (String key : keys) {
         // The "main" line skips the origin and offset checks. Every other line must match both.
         if (!"main".equals(key)) {
             if (!Objects.equals(first.lineOrigin(key), second.lineOrigin(key))) {
                  return false;
               }
             if (first.lineOffset(key) != second.lineOffset(key)) {
                  return false;
               }
           }
         List<Move> firstMoves = movesOf(first, key);
         List<Move> secondMoves = movesOf(second, key);
         if (firstMoves.size() != secondMoves.size()) {
            return false;
         }
         for (int index = 0; index < firstMoves.size(); ++index) {
             Move move = firstMoves.get(index);
             Move other = secondMoves.get(index);
                // Both the runtime class and equals must agree, so moves of different classes
                // never match even when equals would accept them.
                if (move.getClass() != other.getClass() || !move.equals(other)) {
                  return false;
               }
         }
      }
      return true;
   }

   /**
    * @param first first arrays
    * @param second second arrays
    * @return whether array contents are equal
    */
   private static boolean sameArrays(ScoreSet first, ScoreSet second) {
      if (!Objects.equals(first, second)) {
         return false;
      }
      // After Objects.equals succeeded, both are null or both are non-null, so second is safe to
      // dereference below.
      if (first == null) {
         return true;
      }
      // The values arrays are compared element-wise, on top of ScoreSet.equals.
      return Arrays.equals(first.values(), second.values());
   }

   /**
    * @param node annotated node
    * @return its annotation, or {@code null} when absent
    */
   private static Annotation annotationOf(RecordSummary node) {
      // annotation() is only called when hasAnnotation() reports one.
      if (!node.hasAnnotation()) {
         return null;
      }
      return node.annotation();
   }

   /**
    * @param node source node
    * @return subtree keys in traversal order
    */
   private static List<String> keysOf(RecordSummary node) {
      // Copying fixes the order used for comparison. List.copyOf throws on a null key.
      return List.copyOf(node.lineKeys());
   }

   /**
    * @param node source node
    * @param key subtree key
    * @return subtree moves in ordinal order
    */
   private static List<Move> movesOf(RecordSummary node, String key) {
      return node.moves(key);
   }
}
