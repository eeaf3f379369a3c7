package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Metadata;
import BoardGamesCore.GameRecord.records.RecordNode;
import BoardGamesCore.GameTypes.GameType;

import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

/** Loads and analyses collected moves before subscribers choose UI state. */
public final class AnalysisRequests {
   private static final int MAX_ENTRIES = 32;

   private static final int MAX_TOTAL = 65536;

   /** Creates an unused instance for static methods. */
   private AnalysisRequests() {
   }

   /**
    * Calculate evaluation and coverage for recorded moves using an explicit game type.
    *
    * @param collection collection for extracting recorded moves
    * @param gameType   game type used by the evaluator
    * @param executor   scheduler receiving terminal callbacks
    * @param cancelled probe checked at result-delivery boundaries
    * @return completion stage completing with the publishable result
    */
   public static CompletionStage<AnalysisResultSet<RecordNode>> analyze
         (GameRecord collection, GameType gameType,
          Executor executor, BooleanSupplier cancelled) {
      // The collection's metadata is used unchanged, including null.
      return analyzeRecord(collection, gameType, executor, cancelled, collection.metadata());
   }

   /**
    * Calculate evaluation and coverage using an application-owned game type.
    *
    * @param collection collection for extracting recorded moves
    * @param application application supplying the game
    * @param executor scheduler receiving terminal callbacks
    * @param cancelled probe checked at result-delivery boundaries
    * @return completion stage completing with the publishable result
    */
   public static CompletionStage<AnalysisResultSet<RecordNode>> analyzeWithApplication(
         GameRecord collection, BoardGameApplication application,
          Executor executor, BooleanSupplier cancelled) {
      Metadata metadata = collection.metadata();
      // Null metadata is passed through without an application context.
      if (metadata != null) {
         metadata = metadata.withContext(application.session);
      }
      return analyzeRecord(collection, application.gameType, executor, cancelled, metadata);
   }

   /**
    * Calculate evaluation and coverage for recorded moves using an explicit game type.
    *
    * @param collection collection for extracting recorded moves
    * @param gameType game type used by the evaluator
    * @param executor scheduler receiving terminal callbacks
    * @param cancelled probe checked at result-delivery boundaries
    * @param metadata metadata applied to the analysed copy
    * @return completion stage completing with the publishable result
    */
   private static CompletionStage<AnalysisResultSet<RecordNode>> analyzeRecord(GameRecord collection,
         GameType gameType, Executor executor, BooleanSupplier cancelled,
         Metadata metadata) {
      // Nodes are read from the given collection, but the loader works in a fresh empty copy
      // carrying the chosen metadata.
      final List<RecordNode> nodes = collection.entries();
      GameRecord analysedCollection = collection.emptyCopy();
      analysedCollection.setMetadata(metadata);
      return analyzeListWith(nodes, gameType, executor, cancelled, analysedCollection);
   }

   /**
    * Analyse a list of records using a new empty collection as the workspace.
    *
    * @param list          records to analyse
    * @param gameType      game type used by the evaluator
    * @param executor      executor used to publish completion callbacks
    * @param cancelled     probe checked by result-delivery callbacks
    * @return completion stage completing with the publishable result
    */
   public static <Record extends RecordNode> CompletionStage<AnalysisResultSet<Record>>
         analyzeList(
            List<Record> list,
            GameType gameType,
            Executor executor,
            BooleanSupplier cancelled) {
      // The workspace is a plain new GameRecord with no metadata set.
      return analyzeListWith(list, gameType, executor, cancelled, new GameRecord());
   }

   /**
    * Analyse a list of nodes with background calculation and bounded result delivery.
    *
    * @param list          records to analyse
    * @param gameType      style of game for which analysis is being done
    * @param executor scheduler receiving terminal callbacks
    * @param cancelled probe checked at result-delivery boundaries
    * @param analysisRecord collection used as the loader workspace
    * @return completion stage completing with the publishable result
    */
   private static <Record extends RecordNode> CompletionStage<AnalysisResultSet<Record>>
         analyzeListWith(
            List<Record> list,
            GameType gameType,
            Executor executor,
            BooleanSupplier cancelled,
            GameRecord analysisRecord) {
      // The copy fixes the list against later caller changes. List.copyOf throws
      // NullPointerException on a null list or a null record.
      List<Record> safeCopy = List.copyOf(list);
      RecordLoader<Record> loader =
            new RecordLoader<>(safeCopy, gameType,
                  executor, cancelled, analysisRecord);
      // run() executes on the calling thread before the stage is returned. The executor is only
      // handed to the loader for callbacks.
      loader.run();
      return loader.result;
   }
}
