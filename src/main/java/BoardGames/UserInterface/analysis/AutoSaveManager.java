package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.FileHandling.LoadException;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.play.session.DrawRequest;
import BoardGamesCore.play.session.GameSnapshot;

import CommonLibrary.io.LoadOptions;

import java.io.File;
import java.util.Timer;

/**
 * Starts the application's {@link ApplicationTask}s and runs the continuous
 * save {@link Timer} with its {@link AutoSaveTask} on the {@link GameStore}.
 */
public class AutoSaveManager {

  private final BoardGameApplication application;
  private final GameStore store;
  private Timer                      saveTimer;
  private AutoSaveTask               saveTask;
  private int                        libraryLeases;


  /**
   * Creates a new AutoSaveManager.
   *
   * @param application the {@link BoardGameApplication} the tasks run for
   */
  public AutoSaveManager(BoardGameApplication application) {
    this.application = application;
    // A Timer starts its own thread when it is created. stopContinuousSave cancels both this timer
    // and its task.
    saveTimer = new Timer("Continuous Save");
    store = new GameStore();
    saveTask = new AutoSaveTask(application, store);
  }

  public GameStore getStore() {
    return store;
  }

  public void flushStore() {
    store.flush();
  }

  public void stopContinuousSave() {
    // A cancelled Timer or TimerTask cannot be scheduled again, so restartAutoSave builds a new
    // timer and task instead of reusing these.
    saveTimer.cancel();
    saveTask.cancel();
  }

  public void stopAndClose() {
    // The timer is stopped before the store closes so no further save is scheduled against a
    // closed store. Timer.cancel does not interrupt a save that is already running.
    stopContinuousSave();
    store.close();
  }

  /**
   * Asks the user if they want to change the position of the current game.
   */
  public void changePosition(ConfirmationCallback callback) {
    new ConfirmPositionChangeTask(application, callback).execute();
  }

  public void offerDraw(DrawRequest request) {
    new DrawOfferTask(application, request).execute();
  }

  public void showOptions(SaveConfirmationSink sink) {
    new SaveConfirmationTask(application, sink).execute();
  }

  public void showNewGame() {
    new LoadingMessageTask(application).execute();
  }

  public void showHelp() {
    new RefreshViewAction(application).execute();
  }

  public void resetBoard() {
    new ResetBoardTask(application).execute();
  }

  public void showAbout() {
    new StoreFlushTask(application).execute();
  }

  public void refreshGameTree() {
    new RefreshGameTreeTask(application).execute();
  }

  public GameSnapshot createGame() {
    // The result is captured directly through the task rather than by execute(), and returned to
    // the caller.
    CapturedResultTask task = new CapturedResultTask(application);
    task.run();
    return task.getCaptured();
  }

  public void startAutoSave() {
    new SettingsReadyTask(application, true).execute();
    new SettingsReadyTask(application).execute();
  }

  public void saveAs() {
    new SettingsReadyTask(application).reloadOnly();
  }

  public void showStatistics() {
    new ReloadTask(application).execute();
  }

  public void showLog() {
    new CloseActiveDialogAction(application).execute();
  }

  public void openFile(String fileName) {
    new DisplayTextTask(application, fileName).run();
  }

  public void loadRecord(LoadOptions reader, File file, GameRecord record) {
    new LoadGameTask(application, reader, file, record).execute();
  }

  public void loadFailed(LoadOptions reader, File file, LoadException loadException) {
    new LoadGameTask(application, reader, file, loadException).execute();
  }

  public void exportEndgame(ErrorCode errorCode) {
    new StartupWarningTask(application, errorCode).execute();
  }

  public void exportEndgameThen(ErrorCode errorCode, Runnable runnable) {
    new StartupWarningTask(application, errorCode, runnable).execute();
  }

  public void notifyGameOver(Side position) {
    new GameOverNotifier(application, position).execute();
  }


  /**
   * Restarts the continuous save timer with the interval from the settings;
   * an interval of 0 leaves it stopped.
   */
  public void restartAutoSave() {
    // The old timer is cancelled first so two save timers never run at once.
    stopContinuousSave();
    // The interval is in milliseconds and serves as both the first delay and the period. For
    // example, 60000 saves once a minute, starting one minute from now. A negative value makes
    // scheduleAtFixedRate throw IllegalArgumentException.
    int interval = application.settings.CONTINUOUS_SAVE.getValue();
    if (interval != 0) {
      saveTimer = new Timer("Continuous Save");
      saveTask = new AutoSaveTask(application, store);
      saveTimer.scheduleAtFixedRate(saveTask, interval, interval);
    }
  }

  /**
   * Takes a lease on the library: while any lease is held the continuous save stays stopped, so it
   * cannot write the library under the save that holds the lease.
   */
  public synchronized void leaseLibrary() {
    if (libraryLeases++ == 0) {
      stopContinuousSave();
    }
  }

  /**
   * Gives a lease back; once the last one is back, the continuous save starts again.
   */
  public synchronized void releaseLibrary() {
    if (libraryLeases > 0 && --libraryLeases == 0) {
      restartAutoSave();
    }
  }

  /**
   * Stops the continuous save, writes what the store holds, and then tells the callback whether
   * that write went through.
   */
  public void afterSave(SaveCallback callback) {
    stopContinuousSave();
    boolean saved;
    try {
      store.flush();
      saved = true;
    } catch (RuntimeException failure) {
      saved = false;
    }
    callback.onSaveFinished(saved);
  }
}
