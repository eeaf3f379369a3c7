/*
 * Connects the seated-table model to remote snapshot listeners and remote commands. Snapshots come
 * from SeatedTableSnapshots using the table, streamer mode, chat, a version counter and a revision
 * counter. The revision rises whenever the table's game id is seen to change, and each new
 * revision is passed once to the confirmation controller. Commands become PendingAction objects
 * run synchronously: they are gated on the closed flag and the revision, failures go to the
 * FailureReporter, and an accepted action bumps the version and notifies listeners.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publishes seated-table snapshots to listeners and runs submitted actions
 * against the model.
 */
public final class SeatedTablePresenter implements RemoteSession {

   private final SeatedGameView table;

   private final SeatStatusModel streamerMode;

   final SeatedChatView chat;

   private final SeatActionController confirmation;

   private final FailureReporter failures;

   /**
    * Copy-on-write lets listeners be added or removed while notifyListeners iterates, without a
    * ConcurrentModificationException.
    */
   private final CopyOnWriteArrayList<RemoteStateListener> listeners = new CopyOnWriteArrayList<>();

   /**
    * Kept so that close removes the same instance that create registered.
    */
   private final ModelChangeListener modelListener;

   /**
    * Starts at 1 and rises on each accepted action or model-change callback while open.
    */
   private long version = 1L;

   /**
    * Starts at 1 and only rises in updateModelTime.
    */
   private long revision = 1L;

   /**
    * Holds the game id last seen; seeded from the model so the first snapshot does not bump the
    * revision.
    */
   private long lastModelTime;

   /**
    * Starts equal to the revision, so nothing reaches the controller until the revision moves.
    */
   private long lastPublishedRevision = 1L;

   /**
    * Once set it is never cleared; it blocks version increments, notifications and actions.
    */
   private boolean closed;

   private SeatedTablePresenter(SeatedGameView model, SeatStatusModel streamerMode, SeatedChatView chat, SeatActionController confirmation, FailureReporter failures) {
      this.table = model;
      this.streamerMode = streamerMode;
      this.chat = chat;
      this.confirmation = confirmation;
      this.failures = failures;
      this.modelListener = new ModelChangeListener(this);
      this.lastModelTime = model.getGameId();
   }

   /**
    * Creates a presenter and attaches it to streamer-mode changes.
    *
    * @param model seated-table model
    * @param streamerMode shared presentation stand-in model
    * @param chat chat buffer
    * @param confirmation controller told about new revisions and the first two buttons
    * @param failures failure sink
    * @return the attached presenter
    * @throws NullPointerException if any argument is {@code null}
    */
   public static SeatedTablePresenter create(SeatedGameView model, SeatStatusModel streamerMode, SeatedChatView chat,
         SeatActionController confirmation, FailureReporter failures) {
      SeatedGameView checkedTable = Objects.requireNonNull(model, "model");
      SeatStatusModel checkedStreamer = Objects.requireNonNull(streamerMode, "streamerMode");
      SeatedChatView checkedChat = Objects.requireNonNull(chat, "chat");
      SeatActionController checkedConfirmation = Objects.requireNonNull(confirmation, "confirmation");
      FailureReporter checkedFailures = Objects.requireNonNull(failures, "failures");
      SeatedTablePresenter presenter = new SeatedTablePresenter(checkedTable, checkedStreamer, checkedChat, checkedConfirmation, checkedFailures);
      // Registration happens after construction, so streamer-mode callbacks only ever reach a
      // fully built presenter.
      checkedStreamer.addListener(presenter.modelListener);
      return presenter;
   }

   /**
    * Advances the semantic version and notifies attached listeners.
    */
   public void incrementVersion() {
      if (this.closed) {
         return;
      }
      this.version += 1L;
      notifyListeners();
   }

   /**
    * Notifies listeners after a change of the model.
    */
   public void onModelChanged() {
      incrementVersion();
   }

   /**
    * Detaches the presenter and releases its listeners.
    */
   public void close() {
      // Setting the flag first makes any later notify or action a no-op even before the listeners
      // are cleared.
      this.closed = true;
      this.listeners.clear();
      this.streamerMode.removeListener(this.modelListener);
   }

   /**
    * Returns the current semantic version.
    *
    * @return semantic version
    */
   public long getVersion() {
      return this.version;
   }

   /**
    * Captures a snapshot, first advancing the revision when the model's game id changed.
    */
   @Override
   public GameSnapshot getState() {
      // Reading state has a side effect: a changed game id bumps the revision before the snapshot
      // is built.
      updateModelTime(this.table.getGameId());
      return SeatedTableSnapshots.createSnapshot(this.table, this.streamerMode, this.chat, this.version, this.revision);
   }

   /**
    * Publishes an immediate snapshot and retains the listener until removed.
    *
    * @param listener snapshot receiver
    * @throws NullPointerException if {@code listener} is {@code null}
    */
   @Override
   public void addListener(RemoteStateListener listener) {
      RemoteStateListener nonNull = Objects.requireNonNull(listener, "listener");
      // A duplicate add keeps a single entry but still sends a fresh snapshot to every listener.
      this.listeners.addIfAbsent(nonNull);
      notifyListeners();
   }

   /**
    * Detaches a snapshot receiver without disturbing the remaining receivers.
    *
    * @param listener receiver registered with
    *           {@link #addListener(RemoteStateListener)}
    */
   @Override
   public void removeListener(RemoteStateListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Example: last id 5, model now 6, so the revision goes from 1 to 2; the same id leaves it
    * unchanged.
    */
   private void updateModelTime(long modelTime) {
      if (modelTime == this.lastModelTime) {
         return;
      }
      this.lastModelTime = modelTime;
      this.revision += 1L;
   }

   /**
    * Tells the confirmation controller once about each revision not yet published.
    */
   private void publishRevision() {
      if (this.revision == this.lastPublishedRevision) {
         return;
      }
      this.lastPublishedRevision = this.revision;
      this.confirmation.bumpRevision();
   }

   /**
    * With no listeners no snapshot is taken, so a game-id change is not noticed here.
    * publishRevision runs after capture, so a bump made by getState reaches the controller before
    * the listeners see the snapshot.
    */
   private void notifyListeners() {
      if (this.closed) {
         return;
      }
      if (this.listeners.isEmpty()) {
         return;
      }
      GameSnapshot snapshot = captureSnapshot();
      if (snapshot == null) {
         return;
      }
      publishRevision();
      for (RemoteStateListener listener : this.listeners) {
         listener.onStateChanged(snapshot);
      }
   }

   /**
    * Reports the failure and returns null, so a failed capture skips that notification instead of
    * throwing to the caller.
    */
   private GameSnapshot captureSnapshot() {
      try {
         return getState();
      } catch (RuntimeException e) {
         this.failures.report("capture the seated table", e);
         return null;
      }
   }

   @Override
   public CompletionStage<Boolean> moveToSeat(long playerId, int seat) {
      // Seats outside 0 to 13 fail at once, without touching the revision or the model.
      if (seat < 0 || seat >= 14) {
         return CompletableFuture.failedFuture(new IllegalArgumentException("the seated table has no button " + seat));
      }
      return submit(new SeatButtonPress(playerId, seat));
   }

   @Override
   public CompletionStage<Boolean> kickFromSeat(long playerId, int seat) {
      return submit(new ButtonPress(playerId, seat));
   }

   @Override
   public CompletionStage<Boolean> setReady(long playerId, boolean ready) {
      return submit(new SetSeatFlag(playerId, ready));
   }

   @Override
   public CompletionStage<Boolean> sendMessage(long playerId, String text) {
      // Null text throws synchronously instead of producing a failed future.
      String checkedText = Objects.requireNonNull(text, "text");
      return submit(new SetChatText(playerId, checkedText));
   }

   @Override
   public CompletionStage<Boolean> removePlayer(long playerId) {
      return submit(new Acknowledge(playerId));
   }

   @Override
   public CompletionStage<Boolean> transferOwnership(long playerId, long other) {
      return submit(new SetDeadline(playerId, other));
   }

   @Override
   public CompletionStage<Boolean> setSpectating(boolean spectating) {
      return submit(new SetStreamerFlag(spectating));
   }

   /**
    * The action runs on the caller's thread, so the returned future is already complete.
    */
   private CompletionStage<Boolean> submit(PendingAction action) {
      CompletableFuture<Boolean> future = new CompletableFuture<>();
      runAction(action, future);
      return future;
   }

   private void runAction(PendingAction action, CompletableFuture<Boolean> future) {
      boolean allowed = canRun(action);
      // Runs even when the action is rejected, so a revision bump found by canRun still reaches
      // the controller.
      publishRevision();
      if (!allowed) {
         future.complete(Boolean.valueOf(false));
         return;
      }
      boolean accepted;
      try {
         accepted = action.execute(this);
      } catch (RuntimeException e) {
         String description = action.describe();
         this.failures.report(description, e);
         future.completeExceptionally(e);
         return;
      }
      if (accepted) {
         incrementVersion();
      }
      future.complete(Boolean.valueOf(accepted));
   }

   /**
    * The game id is read first and may bump the revision, so an action carrying the old revision
    * is rejected. Example: action revision 2, presenter revision 2, id unchanged and non-zero, so
    * it runs; if the id changed, the revision becomes 3 and it is refused. A zero game id refuses
    * every revision-checked action.
    */
   private boolean canRun(PendingAction action) {
      long currentTime = this.table.getGameId();
      if (this.closed) {
         return false;
      }
      updateModelTime(currentTime);
      if (!action.requiresRevision()) {
         return true;
      }
      long expected = action.getRevision();
      return currentTime != 0L && expected == this.revision;
   }

   /**
    * Buttons 0 and 1 go to the confirmation controller and always count as accepted; 2 to 12 map
    * to table presses; any other value, including negatives, falls through to the rematch press.
    */
   boolean activateButton(int button) {
      if (button == 0) {
         this.confirmation.requestResign();
         return true;
      }
      if (button == 1) {
         this.confirmation.toggleAction();
         return true;
      }
      if (button == 2) {
         return this.table.pressOfferButton();
      }
      if (button == 3) {
         return this.table.pressOfferResponseButton();
      }
      if (button == 4) {
         return this.table.pressOfferAcceptButton();
      }
      if (button == 5) {
         return this.table.pressRequestButton();
      }
      if (button == 6) {
         return this.table.pressRequestAcceptButton();
      }
      if (button == 7) {
         return this.table.pressSeventhButton();
      }
      if (button == 8) {
         return this.table.pressEighthButton();
      }
      if (button == 9) {
         return this.table.pressNinthButton();
      }
      if (button == 10) {
         return this.table.pressTenthButton();
      }
      if (button == 11) {
         return this.table.pressEleventhButton();
      }
      if (button == 12) {
         return this.table.pressMainMenuButton();
      }
      return this.table.pressRematchButton();
   }

   /**
    * The seat must be positive and match one of the two seat ids in the current choices before the
    * table is asked.
    */
   boolean canActivate(int seat) {
      if (seat <= 0) {
         return false;
      }
      ChoiceState choices = this.table.getChoices();
      int first = choices.getFirstSeatId();
      int second = choices.getSecondSeatId();
      if (seat != first && seat != second) {
         return false;
      }
      return this.table.kickPlayer(seat);
   }

   boolean canApplyStreamer(boolean spectating) {
      ChoiceState choices = this.table.getChoices();
      // true checks that the first seat is open; false checks the second.
      if (spectating ? !choices.isFirstSeatOpen() : !choices.isSecondSeatOpen()) {
         return false;
      }
      return this.table.claimSeat(spectating);
   }

   boolean canSendChat(String text) {
      if (!this.chat.isVisible()) {
         return false;
      }
      if (!this.chat.isInputEnabled()) {
         return false;
      }
      // Whitespace-only text such as "  " is rejected after strip, before the chat is asked.
      if (text.strip().isEmpty()) {
         return false;
      }
      return this.chat.send(text);
   }

   boolean canSetDeadline(long seed) {
      if (!this.chat.isVisible()) {
         return false;
      }
      // Zero and negative values are rejected before the chat is asked.
      if (seed <= 0L) {
         return false;
      }
      return this.chat.markRead(seed);
   }

   /**
    * Always reports success once the flag is set.
    */
   boolean applyStreamerFlag(boolean spectating) {
      this.streamerMode.setEnabled(spectating);
      return true;
   }

}
