package BoardGames.UserInterface.analysis;

import BoardGamesCore.Endgame.Database.EndgameDatabase;
import BoardGamesCore.Engine.EngineHost;
import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.EngineService;
import BoardGamesCore.Engine.EngineSettings;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.entries.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.resources.lease.EngineResources;

/** Provides the shared resource and playerless-position state required by a detached analysis engine. */
final class EngineContext implements EngineHost {
   /** Detached-analysis resources held exclusively by the worker. */
   private final EngineResources resources;

   /** Working snapshot whose positions are analysed. */
   private final GameRecord workingRecord;

   /** Engine settings supplied by the application. */
   private final EngineSettings engineSettings;

   /**
    * @param resources exclusive engine and database resources
    * @param workingRecord private working collection
    * @param engineSettings engine settings
    */
   EngineContext(EngineResources resources, GameRecord workingRecord, EngineSettings engineSettings) {
      // getCollection returns this working record, so the engine never sees the live collection.
      this.resources = resources;
      this.workingRecord = workingRecord;
      this.engineSettings = engineSettings;
   }

   @Override
   public GameType getGameType() {
      return this.resources.gameType();
   }

   @Override
   public OpeningBook getOpeningBook() {
      return this.resources.openingBook();
   }

   @Override
   public EngineSettings getEngineSettings() {
      return this.engineSettings;
   }

   @Override
   public EndgameDatabase getEndgameDatabase() {
      return resources.endgameDatabase();
   }

   @Override
   public GameRecord getCollection() {
      return workingRecord;
   }

   @Override
   public EngineService getEngineService() {
      return resources.engineService();
   }

   /**
    * Start and stop notifications are ignored because detached analysis drives no board view.
    */
   @Override
   public void onAnalysisStarted() {
   }

   @Override
   public void onAnalysisStopped() {
   }

   @Override
   public void selectMove(RecordSummary node, String key, int next) {
   }

   @Override
   public boolean isPlayerTurn(Position current, boolean human) {
      // No side ever has the turn, no move is played and there is no delay, so the engine only
      // evaluates and never plays into the record.
      return false;
   }

   @Override
   public boolean playMove(Move move) {
      return false;
   }

   @Override
   public int getMoveDelay() {
      return 0;
   }

   @Override
   public EngineListener getListener() {
      // The context itself serves as the engine listener.
      return this;
   }
}
