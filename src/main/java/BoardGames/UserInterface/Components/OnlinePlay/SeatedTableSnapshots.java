package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.table.actions.AbortMode;
import BoardGamesCore.table.actions.AbortRowState;
import BoardGamesCore.table.actions.ActionPanelState;
import BoardGamesCore.table.actions.ButtonAvailability;
import BoardGamesCore.table.actions.OfferPhase;
import BoardGamesCore.table.actions.OfferState;
import BoardGamesCore.table.actions.RequestPhase;
import BoardGamesCore.table.actions.RequestState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds seated-table snapshots from the model, the streamer mode and the chat.
 */
public final class SeatedTableSnapshots {

   /**
    * Sizes only the button list's capacity: 6 + 3 * 2 + 2 = 14, the number of entries buttonStates
    * adds and the range moveToSeat accepts (0 to 13).
    */
   static final int PANEL_ROWS = 3;

   /**
    * Static helpers only; never instantiated.
    */
   private SeatedTableSnapshots() {
   }

   /**
    * Creates one snapshot of the seated table.
    *
    * @param table model that owns game, clock, player, and choice state
    * @param streamerMode first-seat stand-in flag
    * @param chat chat buffer
    * @param version semantic change counter
    * @param revision accepted-mutation counter
    * @return complete surface snapshot
    */
   public static GameSnapshot createSnapshot(SeatedGameView table, SeatStatusModel streamerMode, SeatedChatView chat,
         long version, long revision) {
      // All three arguments are checked before any model read, so a null fails with its parameter
      // name rather than partway through.
      SeatedGameView model = Objects.requireNonNull(table, "model");
      SeatStatusModel stream = Objects.requireNonNull(streamerMode, "streamerMode");
      SeatedChatView chatView = Objects.requireNonNull(chat, "chat");

      // These top-level values sit beside the section documents built below; version and revision
      // pass through unchanged from the caller.
      long id = model.getGameId();
      int moves = model.getMoveCount();
      boolean over = model.isGameOver();
      boolean stand = stream.getEnabled();
      boolean pair = model.getClockInfo().isRunning();
      boolean service = isTableOpen(model);

      GameSummary game = tableHeader(model);
      SeatInfo first = seatView(model, stream, true);
      SeatInfo second = seatView(model, stream, false);
      ActionState actions = tableActions(model);
      ChatState chatState = chatView(chatView);

      return new GameSnapshot(version, revision, id, moves, over, stand, pair, service, game, first, second, actions, chatState);
   }

   /**
    * Returns whether the seated table can advertise joinable seats.
    *
    * @param table model to inspect
    * @return {@code true} before a game exists or while play is idle; {@code false} while a game is played
    * @throws NullPointerException if {@code table} is {@code null}
    */
   public static boolean isTableOpen(SeatedGameView table) {
      SeatedGameView model = Objects.requireNonNull(table, "model");
      // A game id of 0 means no game exists yet, so the table counts as open whatever isPlaying
      // reports.
      if (model.getGameId() == 0L) {
         return true;
      }
      return !model.isPlaying();
   }

   /**
    * Captures table-wide identity, player, status, move, and clock values.
    *
    * @param table model to inspect
    * @return header document
    * @throws NullPointerException if {@code table} is {@code null}
    */
   public static GameSummary tableHeader(SeatedGameView table) {
      SeatedGameView model = Objects.requireNonNull(table, "model");

      String label = model.getLabel();
      String banner = model.getBanner();
      String status = model.getStatusText();
      int code = model.getStatusCode();
      int phase = model.getPhase();
      boolean spectator = model.isSpectating();

      PlayerInfo local = model.getLocalPlayer();
      String handle = local.getHandle();
      int record = local.getRecord();
      boolean wants = local.isFlagged();

      String name = opponentName(model);
      boolean away = model.isAway();
      int row = model.getRow();
      int column = model.getColumn();

      RemainingClocks chrono = model.getClockState();
      // With no clock state, both values are 0 and running is false, so a 0 here does not by
      // itself mean an expired clock.
      boolean running = chrono != null;
      int white = running ? chrono.getFirstValue() : 0;
      int black = running ? chrono.getSecondValue() : 0;

      return new GameSummary(label, banner, status, code, phase, spectator, handle, record, wants, name, away, row, column,
            running, white, black);
   }

   /**
    * Captures one physical seat, including the streamer-mode display substitution.
    *
    * @param table source model
    * @param streamerMode first-seat presentation substitution state
    * @param first whether the physical first seat is being projected
    * @return seat document
    * @throws NullPointerException when {@code table} or {@code streamerMode} is {@code null}
    */
   public static SeatInfo seatView(SeatedGameView table, SeatStatusModel streamerMode, boolean first) {
      SeatedGameView model = Objects.requireNonNull(table, "model");
      SeatStatusModel stream = Objects.requireNonNull(streamerMode, "streamerMode");

      // Streamer mode decides what identity is shown for the physical seat chosen by first.
      DisplayName identity = stream.describeSeat(first ? model.getFirstSeat() : model.getSecondSeat());
      ChoiceState choices = model.getChoices();
      boolean wants = first ? choices.isFirstSeatReady() : choices.isSecondSeatReady();
      boolean spectator = identity.isSpectator();
      // A spectator identity is never reported ready, even when the seat's ready choice is set.
      boolean ready = wants && !spectator;
      long time = remainingTime(model, first);
      boolean home = model.isHome();
      ClockInfo mode = model.getClockInfo();
      // True only while the clock runs and its running seat is this one.
      boolean paused = mode.isRunning() && mode.isFirstSeatRunning() == first;
      boolean clock = showsTimer(model);
      int button = actionKind(model, first);
      int kick = first ? choices.getFirstSeatId() : choices.getSecondSeatId();

      // Seats are numbered 1 and 2 in the snapshot.
      int position = first ? 1 : 2;
      String name = identity.getName();
      int record = identity.getRecord();
      return new SeatInfo(position, name, spectator, record, ready, time, home, paused, clock, button, kick);
   }

   /**
    * Returns the seat's clock value; while this seat's clock runs, the time since it
    * started is subtracted, never going below zero.
    *
    * @param table model to inspect
    * @param first physical seat being painted
    * @return the seat time value, or a negative value unchanged
    * @throws NullPointerException if {@code table} is {@code null}
    */
   public static long remainingTime(SeatedGameView table, boolean first) {
      SeatedGameView model = Objects.requireNonNull(table, "model");

      ClockInfo sync = model.getClockInfo();
      long value = first ? sync.getFirstTime() : sync.getSecondTime();
      // Negative values are returned as they are, with no elapsed time subtracted.
      if (value < 0L) {
         return value;
      }
      if (!sync.isRunning()) {
         return value;
      }
      // Only the seat whose clock is running loses elapsed time.
      if (sync.isFirstSeatRunning() != first) {
         return value;
      }
      long mark = sync.getStartedAt();
      // A negative start mark gives no elapsed time, so the stored value is returned.
      if (mark < 0L) {
         return value;
      }
      // Example: value 60000, started at 1000, now 21000 gives 40000; at now 70000 the result is
      // held at 0.
      return Math.max(0L, value - (model.getCurrentTime() - mark));
   }

   /**
    * Captures the action row visibility and labels.
    *
    * @param table model to inspect
    * @return action-row document
    * @throws NullPointerException if {@code table} is {@code null}
    */
   public static ActionState tableActions(SeatedGameView table) {
      SeatedGameView model = Objects.requireNonNull(table, "model");

      ActionPanelState state = model.getActionPanel();
      PlayerLabels labels = model.getPlayerLabels();

      List<ActionEntry> buttons = buttonStates(model, state);
      AbortMode act = state.getAbortRow().getMode();
      // True only in the ACCEPT_ABORT mode.
      boolean abortRequested = AbortMode.ACCEPT_ABORT.equals(act);
      int draw = offerState(state.getOffer());
      int take = requestState(state.getRequest());
      String first = labels.getFirstName();
      String second = labels.getSecondName();
      boolean disabled = state.isDisabled();

      return new ActionState(buttons, abortRequested, draw, take, first, second, disabled);
   }

   /**
    * Captures the chat buffer with its visibility gates applied.
    *
    * @param chat chat buffer
    * @return chat state
    * @throws NullPointerException when the buffer is {@code null}
    */
   public static ChatState chatView(SeatedChatView chat) {
      SeatedChatView observed = Objects.requireNonNull(chat, "chat");

      boolean visible = observed.isVisible();
      // Input counts as active only while the chat is also visible.
      boolean active = visible && observed.isInputEnabled();
      List<ChatMessage> source = observed.getMessages();
      // The snapshot gets new ChatLine entries built field by field, not the buffer's message
      // objects.
      List<ChatLine> messages = new ArrayList<>(source.size());
      for (ChatMessage message : source) {
         long sequence = message.getSequence();
         String sender = message.getSender();
         String body = message.getBody();
         String moment = message.getTime();
         boolean opponent = message.isFromOpponent();
         boolean notice = message.isNotice();
         messages.add(new ChatLine(sequence, sender, body, moment, opponent, notice));
      }
      boolean unread = observed.hasUnread();
      String pending = observed.getDraft();
      return new ChatState(visible, active, messages, unread, pending);
   }

   /**
    * Maps offer state to the snapshot's mode code.
    *
    * @param offer offer state
    * @return {@code 0} none, {@code 1} offer, {@code 2} respond, or {@code 3} pending
    */
   public static int offerState(OfferState offer) {
      OfferPhase phase = offer.getPhase();
      if (OfferPhase.OFFER.equals(phase)) {
         return 1;
      }
      if (OfferPhase.RESPOND.equals(phase)) {
         return 2;
      }
      if (OfferPhase.PENDING.equals(phase)) {
         return 3;
      }
      // Any other phase, including a null phase, maps to 0.
      return 0;
   }

   /**
    * Maps request state to the snapshot's mode code.
    *
    * @param request request state
    * @return {@code 0} none, {@code 1} request, or {@code 2} accept
    */
   public static int requestState(RequestState request) {
      RequestPhase phase = request.getPhase();
      if (RequestPhase.REQUEST.equals(phase)) {
         return 1;
      }
      if (RequestPhase.ACCEPT.equals(phase)) {
         return 2;
      }
      return 0;
   }

   private static List<ActionEntry> buttonStates(SeatedGameView model, ActionPanelState state) {
      // Index order is the button number that SeatedTablePresenter.activateButton dispatches on: 0
      // resign, 1 abort row, 2 offer, 3 respond, 4 accept, 5 request, 6 request accept, 7 to 11
      // the later rows, 12 main menu, 13 rematch. Reordering changes which action a button runs.
      List<ActionEntry> states = new ArrayList<>(6 + PANEL_ROWS * 2 + 2);
      states.add(stateOf(state.getResignRow()));

      AbortRowState ambient = state.getAbortRow();
      boolean abort = ambient.isVisible();
      boolean takeback = ambient.isEnabled();
      states.add(new ActionEntry(abort, takeback));

      OfferState offer = state.getOffer();
      states.add(offerButton(offer, 1));
      states.add(offerButton(offer, 2));
      states.add(acceptButton(offer));

      RequestState request = state.getRequest();
      states.add(requestButton(request, 1));
      states.add(requestButton(request, 2));

      states.add(stateOf(state.getSeventhRow()));
      states.add(stateOf(state.getEighthRow()));
      states.add(stateOf(state.getNinthRow()));
      states.add(stateOf(state.getTenthRow()));
      states.add(stateOf(state.getEleventhRow()));
      // Index 12, the main menu entry, is always visible and enabled.
      states.add(new ActionEntry(true, true));

      boolean rematch = model.isGameOver();
      // Rematch is shown and enabled only once the game is over.
      states.add(new ActionEntry(rematch, rematch));
      // The returned list is unmodifiable.
      return List.copyOf(states);
   }

   private static ActionEntry stateOf(ButtonAvailability availability) {
      boolean visible = availability.isVisible();
      boolean enabled = availability.isEnabled();
      return new ActionEntry(visible, enabled);
   }

   private static ActionEntry offerButton(OfferState offer, int mode) {
      boolean show = offerState(offer) == mode;
      // Mode 1 shows in the offer phase and mode 2 in the respond phase; a button is enabled only
      // while shown and its own enable flag is set.
      boolean fire = show && (mode == 1 ? offer.isOfferEnabled() : offer.isRespondEnabled());
      return new ActionEntry(show, fire);
   }

   private static ActionEntry acceptButton(OfferState offer) {
      // Shares the respond phase with the mode 2 offer button, so the two appear together.
      boolean show = offerState(offer) == 2;
      boolean fire = show && offer.isAcceptEnabled();
      return new ActionEntry(show, fire);
   }

   private static ActionEntry requestButton(RequestState request, int mode) {
      boolean show = requestState(request) == mode;
      boolean fire = show && (mode == 1 ? request.isRequestEnabled() : request.isAcceptEnabled());
      return new ActionEntry(show, fire);
   }

   private static String opponentName(SeatedGameView model) {
      // Outside spectating, the opponent name is always empty.
      if (!model.isSpectating()) {
         return "";
      }
      return model.getOpponentName();
   }

   private static boolean showsTimer(SeatedGameView model) {
      // No timer for spectators, nor while the status code is 3.
      if (model.isSpectating()) {
         return false;
      }
      return model.getStatusCode() != 3;
   }

   /**
    * Returns 0 for spectators, 1 when the seat has a nonzero id, 2 when the seat is open, and 0
    * otherwise. The id check comes first, so a seat with an id reports 1 even if it is also open.
    */
   private static int actionKind(SeatedGameView model, boolean first) {
      if (model.isSpectating()) {
         return 0;
      }
      ChoiceState choices = model.getChoices();
      int kick = first ? choices.getFirstSeatId() : choices.getSecondSeatId();
      if (kick != 0) {
         return 1;
      }
      boolean engine = first ? choices.isFirstSeatOpen() : choices.isSecondSeatOpen();
      if (engine) {
         return 2;
      }
      return 0;
   }

}
