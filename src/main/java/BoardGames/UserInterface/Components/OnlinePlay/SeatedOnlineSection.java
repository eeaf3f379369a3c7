/*
 * Builds and keeps current a panel for one seated online game: a summary card with two seat tiles,
 * fourteen action rows, a chat card with log and composer, and a footer with a streamer-mode
 * toggle. The constructor creates every control from an opening GameSnapshot, and attach binds a
 * SectionHost and applies a first full refresh in one committed batch. Later, applyUpdate accepts
 * only snapshots with a newer revision and rewrites text, visibility and enabled states through
 * the caller's batch. User actions become RemoteActions calls, and their completion stages are
 * handed to the attached host. The current snapshot, the chat snapshot, the submitting flag and
 * the last reported chat sequence link the refresh path to the send path.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Badge;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlState;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStatus;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Justification;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollLogSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextAreaBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleSwitch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrapPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.BoundedStringSink;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDocument;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.GameNames;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class SeatedOnlineSection implements SectionPage {

  /**
   * Upper bound, in characters, on chat text. It is the composer's maxLength, the limit above
   * which drainChatBuffer yields nothing, and the limit appendChatLine keeps when restoring an
   * unsent message.
   */
  static final int MAX_CHAT_LENGTH = 4096;

  /**
   * Column count of the seat grid, so the white and black tiles sit side by side in one row.
   */
  private static final int SEAT_COUNT = 2;
  private static final int COLUMN_GAP = 4;
  private static final int COMPOSER_HEIGHT = 64;

  /**
   * The summary card uses this padding; the actions card uses the compact variant below, and the
   * chat card uses CardPadding.DEFAULT.
   */
  private static final CardPadding CARD_PADDING = new CardPadding(14, 16, 12, 16);
  private static final CardPadding COMPACT_CARD_PADDING = new CardPadding(10, 12, 10, 12);

  private final SemanticScope scope;
  private final RemoteActions gameActions;
  private final BoardGameLocalization localization;
  private final Consumer<Throwable> failureSink;

  private final Badge badgeType;
  private final Badge badgeTime;
  private final OpeningContentRow statusRow;
  private final Label tournamentLabel;
  private final Label conclusionLabel;
  private final Label ratingChangeLabel;
  private final Label drawPendingLabel;
  private final Label opponentDisconnectedLabel;
  private final Label presenceLabel;
  private final Label emptyChatTitle;
  private final Label emptyChatHint;
  private final OnlineSeatedClockTile whiteSeat;
  private final OnlineSeatedClockTile blackSeat;
  private final Label chatHeader;
  private final ContentHolder chatTranscript;
  private final ScrollPane chatLog;
  private final Control emptyChatContent;
  private final TextArea chatComposer;
  private final ToggleSwitch streamerToggle;
  /**
   * Indexed by command number 0–13, the same index given to ActionClickHandler, actionLabel,
   * isConfirmAction and disabledActionReason, and used with actionState().entries(). All of these
   * must stay aligned.
   */
  private final Button[] actionButtons;

  /**
   * Same indexing as actionButtons. Rows 0–11 go into the actions card and rows 12 and 13 into the
   * footer.
   */
  private final ActionRow[] actionRows;
  private final ActionRow chatSendAction;

  private final Button chatSendButton;

  private final ActionRow loadMoreAction;
  private final Button loadMoreButton;

  /**
   * Immutable list of every managed button: the fourteen action buttons in command order, then
   * send, then load-more.
   */
  private final List<Button> children;
  private final Control content;

  /**
   * Chat messages last applied, together with the snapshot revision they came from. updateSeats
   * compares against it to avoid rebuilding the transcript, and its lastSequence feeds
   * refreshClock.
   */
  private ChatSnapshot clock;

  /**
   * Null before attach and after detach. While null, no completion stage is tracked, refreshClock
   * does nothing and chat failures are not reported.
   */
  private SectionHost attachedSection;
  private GameSnapshot gameSnapshot;
  /**
   * True between onShow and onHide. refreshClock reports only when this is true and a host is
   * attached.
   */
  private boolean active;
  /**
   * True while a chat send for the current game is outstanding, which blocks a second send.
   * onChatSent clears it for the same game, and applyUpdate clears it when the game id changes.
   */
  private boolean submitting;
  /**
   * Highest chat sequence already passed to transferOwnership. It is reset to 0 on a game change
   * so the new game's sequences are reported again from the start.
   */
  private long lastClockTick;
  /**
   * Incremented on each transcript build so every panel gets a fresh unique key. The first
   * transcript uses serial 1.
   */
  private long transcriptSerial;
  /**
   * Set when the transcript content has been replaced, and consumed by scrollChatToEnd so the log
   * scrolls to the end only once per rebuild.
   */
  private boolean pendingRefresh;

  /**
   * All five arguments are required. Every control is built from the opening snapshot, so the view
   * is complete before any host is attached. Each localized string is resolved through GameNames
   * with the default localization as a fallback.
   */
  public SeatedOnlineSection(SemanticScope scope, GameSnapshot opening,
                              RemoteActions actions, Consumer<Throwable> failureSink,
                              BoardGameLocalization localization) {
    this.scope = Objects.requireNonNull(scope, "scope");
    this.localization = Objects.requireNonNull(localization, "localization");
    this.gameSnapshot = Objects.requireNonNull(opening, "opening");
    this.gameActions = Objects.requireNonNull(actions, "actions");
    this.failureSink = Objects.requireNonNull(failureSink, "failureSink");

    BoardGameLocalization defLang = GameNames.getLocalization();
    String playText = GameNames.resolveGameName(localization.ONLINE_PLAY_SECTION_PLAY,
        defLang.ONLINE_PLAY_SECTION_PLAY);
    GameSummary summary = opening.summary();
    this.badgeType = new Badge(scope.key("badge.type"), playText, summary.typeLabel());
    this.badgeTime = new Badge(scope.key("badge.time"), playText, formatPlayers(summary));
    this.statusRow = new OpeningContentRow(scope.key("status"), playText, buildStatus(opening));
    this.tournamentLabel = new Label(scope.key("tournament"), playText, summary.tournamentName());
    this.conclusionLabel = new Label(scope.key("conclusion"), playText, formatConclusion(opening));
    this.ratingChangeLabel = new Label(scope.key("rating.change"), playText, formatRating(summary));

    ActionState actionState = opening.actionState();
    this.drawPendingLabel = new Label(scope.key("draw.pending"), playText,
        actionState.drawPendingText());
    this.opponentDisconnectedLabel = new Label(scope.key("opponent.disconnected"), playText,
        actionState.disconnectText());

    SeatInfo white = opening.whiteSeat();
    // Any nonzero seat state counts as taken. The disabled reason is computed for every seat, and
    // ControlStates receives both values together.
    ControlStatus whiteSt = ControlStates.createStatus(isSeatTaken(white), disabledSeatReason(white, opening));
    // The boolean tells the handler which side the tile is for: true here for white, false below
    // for black.
    SeatClickHandler whiteAction = new SeatClickHandler(this, true);
    SkinBinding whiteClock = OnlineSeatedClockTile.createClockTile();
    this.whiteSeat = new OnlineSeatedClockTile(scope.key("seat.white"), playText, whiteSt, whiteAction,
        whiteClock);

    SeatInfo black = opening.blackSeat();
    ControlStatus blackSt = ControlStates.createStatus(isSeatTaken(black), disabledSeatReason(black, opening));
    SeatClickHandler blackAction = new SeatClickHandler(this, false);
    SkinBinding blackClock = OnlineSeatedClockTile.createClockTile();
    this.blackSeat = new OnlineSeatedClockTile(scope.key("seat.black"), playText, blackSt, blackAction,
        blackClock);

    ChatState seed = opening.chatState();
    List<ChatLine> initialMessages = seed.messages();
    // Seeded with the opening revision. On attach, updateSeats sees the same revision and keeps
    // the transcript built here, rebuilding only for a later revision.
    this.clock = ChatSnapshot.create(opening.revision(), initialMessages);

    String chatTitle = GameNames.resolveGameName(localization.ONLINE_PLAY_SECTION_CHAT,
        defLang.ONLINE_PLAY_SECTION_CHAT);
    this.chatHeader = Label.builder(scope.key("chat.header"), DisplayText.of(chatTitle))
        .style(StyleKeys.HEADING).build();
    Control messages = createTranscript(initialMessages, chatTitle);
    this.chatTranscript = ContentHolder.builder().key(scope.key("chat.transcript")).content(messages).build();
    ScrollPaneBuilder chatLogBuilder = ScrollPane.builder(scope.key("chat.log"), chatTitle, chatTranscript);
    // Gives the chat log the scroll-log skin through the ScrollPane skin slot.
    SkinBinding chatClock = new SkinBinding(ScrollPane.SKIN_SLOT, (Skin) ScrollLogSkin.create());
    chatLogBuilder.skin(chatClock);
    this.chatLog = chatLogBuilder.build();

    this.emptyChatTitle = Label.builder(scope.key("chat.empty.title"), DisplayText.of(
                GameNames.resolveGameName(localization.INBOX_NO_MESSAGES_YET_TITLE,
                    defLang.INBOX_NO_MESSAGES_YET_TITLE)))
        .style(StyleKeys.TITLE)
        .color(StyleKeys.MUTED).build();
    this.emptyChatHint = Label.builder(scope.key("chat.empty.hint"), DisplayText.of(
                GameNames.resolveGameName(localization.INBOX_NO_MESSAGES_YET_HINT,
                    defLang.INBOX_NO_MESSAGES_YET_HINT)))
        .color(StyleKeys.MUTED).build();
    // Built after both labels because the framed empty-chat panel embeds them.
    this.emptyChatContent = createEmptyChat();

    this.presenceLabel = new Label(scope.key("chat.presence"), chatTitle,
        seed.presenceText());
    TextDocument composerSeed = new TextDocument("");
    // The send button must exist before the composer because the composer's submitAction points at
    // it. Its disabled hint is attached only when canSend is false.
    this.chatSendButton = createButtonWithHint("onlineSeated.chat.send",
        new SendChatHandler(this), seed.canSend(), endedChatHint(opening));
    TextAreaBuilder composerBuilder = TextArea.builder(scope.key("chat.composer"), chatTitle, composerSeed);
    composerBuilder.maxLength(MAX_CHAT_LENGTH);
    composerBuilder.submitAction(chatSendButton);
    this.chatComposer = composerBuilder.build();

    String toggleLabel = GameNames.resolveGameName(localization.STREAMER_MODE_LABEL,
        defLang.STREAMER_MODE_LABEL);
    this.streamerToggle = new ToggleSwitch(scope.key("streamerMode"),
        toggleLabel, toggleLabel, opening.isStreamerMode());

    this.actionButtons = new Button[14];
    this.actionRows = new ActionRow[14];
    // Capacity 16 covers the fourteen action buttons plus the send and load-more buttons.
    List<Button> managed = new ArrayList<>(16);
    for (int i = 0; i < 14; i++) {
      String label = actionLabel(i);
      ActionClickHandler handler = new ActionClickHandler(this, i);
      String buttonId = "onlineSeated.action." + i;
      // Requires entries() to hold at least fourteen items, read by position. A shorter list
      // throws IndexOutOfBoundsException here and in updateActions.
      ActionEntry entryForI = actionState.entries().get(i);
      boolean isEnabled = entryForI.isEnabled();
      // The reason is computed only for a disabled entry. An empty reason, such as for a seated
      // player on a command other than 5, results in no hint.
      Button button = createButtonWithHint(buttonId, handler, isEnabled,
          isEnabled ? "" : disabledActionReason(i, opening));
      actionButtons[i] = button;
      managed.add(button);

      // Only commands 3 and 6 ask for confirmation before the button acts.
      ActionRow row = createActionButtonWithConfirm(scope.key("action." + i), label, button, entryForI.isVisible(), isConfirmAction(i));
      actionRows[i] = row;
    }
    String sendLabel = GameNames.resolveGameName(localization.INBOX_SEND,
        defLang.INBOX_SEND);
    managed.add(chatSendButton);
    // The send row is always visible and always requires confirmation, unlike the load-more row
    // below.
    this.chatSendAction = createActionButtonWithConfirm(scope.key("chat.send"), sendLabel, chatSendButton,
        true, true);
    String loadMoreLabel = GameNames.resolveGameName(localization.INBOX_UNREAD_MESSAGES,
        defLang.INBOX_UNREAD_MESSAGES);
    // Enabled state and row visibility both follow hasMore, here and again in updateSeats.
    this.loadMoreButton = createButton("onlineSeated.chat.loadMore",
        new LoadMoreHandler(this), seed.hasMore());
    managed.add(loadMoreButton);
    this.loadMoreAction = createActionButton(scope.key("chat.loadMore"), loadMoreLabel, loadMoreButton,
        seed.hasMore());

    this.children = List.copyOf(managed);
    // Built last because the layout places every control created above.
    this.content = buildLayout(playText);
  }

  @Override
  public Control createView() {
    return content;
  }

  @Override
  public void onShow() {
    // Set before refreshClock, whose guard needs active to be true.
    active = true;
    refreshClock();
  }

  @Override
  public void onHide() {
    active = false;
  }

  /**
   * Not called by the constructor, so toggle changes are acted on only after the owner calls this.
   */
  public void attachStreamerListener() {
    StreamerListener listener = new StreamerListener(this);
    streamerToggle.addListener(listener);
  }

  /**
   * Binds one host at a time. A second attach throws even for the same host, but detach clears the
   * field so attach can run again. The field is set before refreshAll so that refreshClock inside
   * it can report when the section is already shown. The batch is committed here, unlike in
   * applyUpdate, and pendingRefresh is forced so the log opens at its end.
   */
  public void attach(SectionHost section) {
    SectionHost checkedSection = Objects.requireNonNull(section, "value");
    if (attachedSection != null) {
      throw new IllegalStateException("the seated online section is already attached");
    }
    attachedSection = checkedSection;
    UpdateBatch batch = checkedSection.beginBatch();
    refreshStaticText(batch);
    refreshAll(batch, gameSnapshot);
    batch.commit();
    pendingRefresh = true;
    scrollChatToEnd();
  }

  void scrollChatToEnd() {
    // Does nothing unless a transcript rebuild or attach requested a scroll and a host is
    // attached. The flag is cleared before scrolling so repeated calls scroll once.
    if (!pendingRefresh || attachedSection == null) {
      return;
    }
    pendingRefresh = false;
    // Passes the largest int as the target position so the log aims at its end whatever the
    // content height.
    chatLog.scrollTo(Integer.MAX_VALUE);
  }

  private Control createTranscript(List<ChatLine> messages, String panelLabel) {
    transcriptSerial++;
    return MessagePanelBuilder.buildPanel(messages,
        scope.uniqueKey("chat.transcript." + transcriptSerial), panelLabel);
  }

  /**
   * Only unbinds the host. The snapshot and controls stay, and applyUpdate can still change them.
   */
  void detach() {
    attachedSection = null;
  }

  public List<Button> getChildren() {
    return children;
  }

  /**
   * Returns false and changes nothing unless the incoming revision is strictly newer. With the
   * current revision at 7, an update at revision 7 is rejected and one at 8 is applied. The caller
   * owns the batch and commits it.
   */
  public boolean applyUpdate(UpdateBatch batch, GameSnapshot arrived) {
    UpdateBatch safeBatch = Objects.requireNonNull(batch, "batch");
    GameSnapshot incoming = Objects.requireNonNull(arrived, "arrived");
    if (incoming.revision() <= gameSnapshot.revision()) {
      return false;
    }
    // A different game id means a new game: the clock sequence starts over and a pending send from
    // the old game no longer blocks the composer.
    if (incoming.gameId() != gameSnapshot.gameId()) {
      lastClockTick = 0;
      submitting = false;
    }
    gameSnapshot = incoming;
    refreshStaticText(safeBatch);
    refreshAll(safeBatch, incoming);
    return true;
  }

  /**
   * Re-resolves every localized label on attach and on each accepted update, so a language change
   * shows up without rebuilding the controls.
   */
  private void refreshStaticText(UpdateBatch batch) {
    BoardGameLocalization defLang = GameNames.getLocalization();
    String chatText = GameNames.resolveGameName(localization.ONLINE_PLAY_SECTION_CHAT,
        defLang.ONLINE_PLAY_SECTION_CHAT);
    chatHeader.setText(batch, DisplayText.of(chatText));
    chatLog.setLabel(batch, chatText);
    emptyChatTitle.setText(batch, DisplayText.of(
        GameNames.resolveGameName(localization.INBOX_NO_MESSAGES_YET_TITLE,
            defLang.INBOX_NO_MESSAGES_YET_TITLE)));
    emptyChatHint.setText(batch, DisplayText.of(
        GameNames.resolveGameName(localization.INBOX_NO_MESSAGES_YET_HINT,
            defLang.INBOX_NO_MESSAGES_YET_HINT)));
    chatSendAction.setText(batch, DisplayText.of(
        GameNames.resolveGameName(localization.INBOX_SEND, defLang.INBOX_SEND)));
    loadMoreAction.setText(batch, DisplayText.of(
        GameNames.resolveGameName(localization.INBOX_UNREAD_MESSAGES,
            defLang.INBOX_UNREAD_MESSAGES)));
    String toggleLabel = GameNames.resolveGameName(localization.STREAMER_MODE_LABEL,
        defLang.STREAMER_MODE_LABEL);
    streamerToggle.setText(batch, DisplayText.of(toggleLabel));
    streamerToggle.setLabel(batch, toggleLabel);
    // Resets all fourteen row labels. updateActions runs later in the same update and may
    // overwrite row 1 with the accept-abort text.
    for (int i = 0; i < 14; i++) {
      actionRows[i].setText(batch, DisplayText.of(actionLabel(i)));
    }
  }

  /**
   * Writes every snapshot-dependent control into the batch. updateSeats must run before
   * refreshClock, because it replaces the chat snapshot whose lastSequence refreshClock reads.
   */
  private void refreshAll(UpdateBatch batch, GameSnapshot snapshot) {
    GameSummary summary = snapshot.summary();
    badgeType.setText(batch, DisplayText.of(summary.typeLabel()));
    badgeTime.setText(batch, DisplayText.of(formatPlayers(summary)));
    statusRow.replaceContent(batch, buildStatus(snapshot));

    String tournament = summary.tournamentName();
    tournamentLabel.setText(batch, DisplayText.of(tournament));
    // The tournament line collapses when the name is empty.
    tournamentLabel.setVisibility(batch, visibilityOf(!tournament.isEmpty()));

    conclusionLabel.setText(batch, DisplayText.of(formatConclusion(snapshot)));
    conclusionLabel.setVisibility(batch, visibilityOf(summary.isConcluded()));

    ratingChangeLabel.setText(batch, DisplayText.of(formatRating(summary)));
    ratingChangeLabel.setVisibility(batch, visibilityOf(summary.hasRatingChange()));

    SeatInfo white = snapshot.whiteSeat();
    whiteSeat.applySeat(batch, white);
    SeatInfo black = snapshot.blackSeat();
    blackSeat.applySeat(batch, black);
    // Seat enabled state and disabled reason are recomputed from the new snapshot, as in the
    // constructor.
    ControlStates.applyLabelInBatch(batch, whiteSeat, isSeatTaken(white),
        disabledSeatReason(white, snapshot));
    ControlStates.applyLabelInBatch(batch, blackSeat, isSeatTaken(black),
        disabledSeatReason(black, snapshot));

    updateActions(batch, snapshot);
    updateSeats(batch, snapshot);
    streamerToggle.setSelected(batch, snapshot.isStreamerMode());
    refreshClock();
  }

  boolean isWaitingForOpponent() {
    return gameSnapshot.isWaitingForOpponent();
  }

  OnlineSeatedClockTile getWhiteSeat() {
    return whiteSeat;
  }

  OnlineSeatedClockTile getBlackSeat() {
    return blackSeat;
  }

  ScrollPane getChatLog() {
    return chatLog;
  }

  Control getTranscriptContent() {
    return chatTranscript.getContent();
  }

  Control getEmptyChatContent() {
    return emptyChatContent;
  }

  TextArea getChatComposer() {
    return chatComposer;
  }

  ToggleSwitch getStreamerToggle() {
    return streamerToggle;
  }

  OpeningContentRow getStatusRow() {
    return statusRow;
  }

  Label getConclusion() {
    return conclusionLabel;
  }

  Label getRatingChange() {
    return ratingChangeLabel;
  }

  Label getPresence() {
    return presenceLabel;
  }

  Badge getBadgeTime() {
    return badgeTime;
  }

  /**
   * commandIndex must be 0–13. Any other value throws ArrayIndexOutOfBoundsException.
   */
  Button getActionButton(int commandIndex) {
    return actionButtons[commandIndex];
  }

  ActionRow getActionRow(int commandIndex) {
    return actionRows[commandIndex];
  }

  ActionRow getChatSendAction() {
    return chatSendAction;
  }

  Button getChatSendButton() {
    return chatSendButton;
  }

  Button getLoadMoreButton() {
    return loadMoreButton;
  }

  ChatSnapshot getClock() {
    return clock;
  }

  Label getChatHeader() {
    return chatHeader;
  }

  /**
   * Maps the summary's kind code to a GameKinds value and then to a status kind for row styling.
   */
  StatusKind getGameKind() {
    return RowStyleFactory.statusFromGame(GameKinds.fromCode(gameSnapshot.summary().kindCode()));
  }

  /**
   * The status text appears only when isPlayable accepts the code, otherwise it is empty. For
   * example, status 2 with the player seated and white to move gives ACTIVE text, a POSITIVE tone,
   * and the seat label prefixed by "▶ ". Status 1 gives WAITING text, an ATTENTION tone for both
   * parts and an hourglass prefix.
   */
  private StatusInfo buildStatus(GameSnapshot snapshot) {
    GameSummary summary = snapshot.summary();
    int gameStatus = summary.statusCode();
    String statusLabel = isPlayable(gameStatus, summary.isBroadcast())
        ? statusLabel(gameStatus)
        : "";
    ContentKind tone = toneForStatus(gameStatus);

    String seatLabel = summary.seatLabel();
    ContentKind seatTone = toneForSeat(summary.seatTone(), gameStatus == 1);
    String seatPrefix = turnMarker(snapshot.isSeated(), summary.isWhiteToMove(), gameStatus,
        seatLabel);
    return new StatusInfo(statusLabel, tone, seatPrefix + seatLabel, seatTone);
  }

  /**
   * 2 maps to POSITIVE, 1 to ATTENTION and any other code to NEUTRAL.
   */
  private static ContentKind toneForStatus(int gameStatus) {
    return gameStatus == 2 ? ContentKind.POSITIVE
        : gameStatus == 1 ? ContentKind.ATTENTION
            : ContentKind.NEUTRAL;
  }

  /**
   * Seat kind 2 is POSITIVE even while waiting. Kind 3, or waiting status, gives ATTENTION.
   * Anything else is NEUTRAL.
   */
  private static ContentKind toneForSeat(int kind, boolean isWaiting) {
    return kind == 2 ? ContentKind.POSITIVE
        : kind == 3 || isWaiting ? ContentKind.ATTENTION
            : ContentKind.NEUTRAL;
  }

  /**
   * Returns no marker for an empty seat label. Status 1 always gets the hourglass. Status 2 gets
   * an arrow only when the first argument is true, here the snapshot's isSeated, pointing right
   * for white to move and left for black. Any other status gets no marker.
   */
  private static String turnMarker(boolean active, boolean whiteToMove,
                                   int gameStatus, String seatLabel) {
    if (seatLabel.isEmpty()) {
      return "";
    }
    if (gameStatus == 1) {
      return "⏳ ";
    }
    if (gameStatus == 2 && active) {
      return whiteToMove ? "▶ " : "◀ ";
    }
    return "";
  }

  /**
   * Applies visibility and enabled state to all fourteen rows by position, then updates the labels
   * that depend on pending offers.
   */
  private void updateActions(UpdateBatch batch, GameSnapshot snapshot) {
    ActionState state = snapshot.actionState();
    List<ActionEntry> entries = state.entries();
    for (int i = 0; i < 14; i++) {
      ActionEntry entry = entries.get(i);
      actionRows[i].setVisibility(batch, visibilityOf(entry.isVisible()));
      boolean wasEnabled = entry.isEnabled();
      ControlStates.applyLabelInBatch(batch, actionButtons[i], wasEnabled,
          wasEnabled ? "" : disabledActionReason(i, snapshot));
    }
    boolean abort = state.isAbortRequested();
    int ok = 1;
    BoardGameLocalization defLang = GameNames.getLocalization();
    // Row 1 reads accept-abort while an abort is requested and returns to its normal label
    // otherwise. Both branches are written each time so the label never stays stale.
    actionRows[ok].setText(batch, DisplayText.of(
            abort ? GameNames.resolveGameName(localization.ONLINE_PLAY_TABLE_ACCEPT_ABORT,
                defLang.ONLINE_PLAY_TABLE_ACCEPT_ABORT)
                : actionLabel(ok)));
    drawPendingLabel.setText(batch, DisplayText.of(state.drawPendingText()));
    // The draw-pending line shows only for draw state 3. Its text is written even while hidden.
    drawPendingLabel.setVisibility(batch, visibilityOf(state.drawState() == 3));
    opponentDisconnectedLabel.setText(batch, DisplayText.of(state.disconnectText()));
    opponentDisconnectedLabel.setVisibility(batch, visibilityOf(state.isOpponentDisconnected()));
  }

  /**
   * Handles the chat part of the snapshot. The transcript is rebuilt only when the revision is
   * newer than the chat snapshot's and the messages differ. For example, with the chat snapshot at
   * revision 7 and an update at 8 with the same messages, the revision advances to 8 but the
   * transcript and scroll position stay.
   */
  private void updateSeats(UpdateBatch batch, GameSnapshot snapshot) {
    ChatState messageState = snapshot.chatState();
    long rev = snapshot.revision();
    List<ChatLine> messages = messageState.messages();
    if (rev > clock.revision()) {
      ChatSnapshot incoming = ChatSnapshot.create(rev, messages);
      boolean visibleChanged = !incoming.sameContentAs(clock);
      clock = incoming;
      if (visibleChanged) {
        BoardGameLocalization defLang = GameNames.getLocalization();
        Control messagesContent = createTranscript(messages,
            GameNames.resolveGameName(localization.ONLINE_PLAY_SECTION_CHAT,
                defLang.ONLINE_PLAY_SECTION_CHAT));
        chatTranscript.setContent(batch, messagesContent);
        pendingRefresh = true;
      }
    }
    // Exactly one of the log and the empty-chat panel is visible: the panel when there are no
    // messages, the log otherwise.
    boolean empty = messages.isEmpty();
    chatLog.setVisibility(batch, visibilityOf(!empty));
    emptyChatContent.setVisibility(batch, visibilityOf(empty));
    boolean sendAllowed = messageState.canSend();
    // The same hint goes to the button and the composer. ControlStates gets sendAllowed alongside
    // it.
    String hint = endedChatHint(snapshot);
    ControlStates.applyLabelInBatch(batch, chatSendButton, sendAllowed, hint);
    ControlStates.applyTextInBatch(batch, chatComposer, sendAllowed, hint);
    loadMoreButton.setEnabled(batch, messageState.hasMore());
    loadMoreAction.setVisibility(batch, visibilityOf(messageState.hasMore()));
    presenceLabel.setText(batch, DisplayText.of(messageState.presenceText()));
    presenceLabel.setVisibility(batch, visibilityOf(messageState.isPresenceVisible()));
  }

  private void refreshClock() {
    // Reports only while shown and attached, and only for a sequence higher than the last one
    // reported. With lastClockTick 0 and lastSequence 12, transferOwnership is called with 12. A
    // later call still at 12 does nothing until a newer message arrives.
    if (!active || attachedSection == null) {
      return;
    }
    long tick = clock.lastSequence();
    if (tick <= lastClockTick) {
      return;
    }
    lastClockTick = tick;
    long gameId = gameSnapshot.gameId();
    track(gameActions.transferOwnership(gameId, tick));
  }

  /**
   * Forwards the command index unchanged, together with the current game id.
   */
  void requestAction(int command) {
    long gameId = gameSnapshot.gameId();
    track(gameActions.moveToSeat(gameId, command));
  }

  final void submitDefaultAction() {
    long gameId = gameSnapshot.gameId();
    track(gameActions.removePlayer(gameId));
  }

  /**
   * Seat state 1 asks to kick that seat's player by id. State 2 calls setReady with the side flag.
   * Any other state sends nothing.
   */
  void dispatchSeatAction(boolean whiteSeat) {
    SeatInfo seat = whiteSeat ? gameSnapshot.whiteSeat() : gameSnapshot.blackSeat();
    int seatState = seat.state();
    long gameId = gameSnapshot.gameId();
    if (seatState == 1) {
      int playerId = seat.playerId();
      track(gameActions.kickFromSeat(gameId, playerId));
    } else if (seatState == 2) {
      track(gameActions.setReady(gameId, whiteSeat));
    }
  }

  /**
   * Stops when a send is outstanding, when the text is only whitespace (the composer text is left
   * in place), or when the text is over the limit, because drainChatBuffer then returns an empty
   * string. The flag is set and the composer cleared before the request. The game id and the
   * original text go to the callback so a failure can restore the text for the right game.
   */
  final void sendChatMessage() {
    if (submitting) {
      return;
    }
    String text = drainChatBuffer();
    if (text.strip().isEmpty()) {
      return;
    }
    submitting = true;
    clearChatBuffer();
    long id = gameSnapshot.gameId();
    trackCompletion(gameActions.sendMessage(id, text), new ChatSendCallback(this, id, text));
  }

  /**
   * Success means no fault and a result other than Boolean.FALSE, so a null result also counts as
   * success. On failure, text for a game that has since changed is not restored. Otherwise the
   * restore is tried first: if it does not fit, the not-restored reason wins; if it fits, the
   * reason tells a thrown fault apart from a false result.
   */
  void onChatSent(Boolean result, Throwable fault, long id, String typed) {
    boolean current = id == gameSnapshot.gameId();
    if (current) {
      submitting = false;
    }
    if (fault == null && !Boolean.FALSE.equals(result)) {
      return;
    }
    String reason;
    if (!current) {
      reason = localization.INBOX_FAILED_TO_SEND_MESSAGE.text();
    } else if (!appendChatLine(typed)) {
      reason = localization.ONLINE_PLAY_MESSAGE_NOT_RESTORED.text();
    } else if (fault != null) {
      reason = localization.ONLINE_PLAY_MESSAGE_SEND_FAILED.text();
    } else {
      reason = localization.ONLINE_PLAY_MESSAGE_NOT_SENT.text();
    }
    // Results that arrive after detach still restore the text but are not reported.
    if (attachedSection == null) {
      return;
    }
    String actionLabel = localization.INBOX_SEND.text();
    String frame = localization.WARNING_CAPTIONED_SENTENCE.text();
    String sentence = OnlineActionFailure.formatSentence(frame, actionLabel, reason);
    // A fault is wrapped with the formatted sentence so the sink keeps the cause. A plain false
    // result sends a sentence-only failure.
    if (fault != null) {
      OnlineActionFailure wrapped = OnlineActionFailure.create(sentence, fault);
      failureSink.accept(wrapped);
      return;
    }
    OnlineActionFailure plain = OnlineActionFailure.ofSentence(sentence);
    failureSink.accept(plain);
  }

  // Puts an unsent message back in front of the composer text; false when it no longer fits.
  private boolean appendChatLine(String line) {
    // An empty composer takes the line as-is with no separator. Otherwise the line and a newline
    // are put in front of the existing text, provided the total stays within MAX_CHAT_LENGTH. With
    // 4090 characters present, a 5-character line gives 4090 + 5 + 1 = 4096 and fits, while a
    // 6-character line gives 4097 and is refused.
    long length = chatComposer.getBuffer().length();
    if (length == 0) {
      chatComposer.replace(0L, 0L, line);
      return true;
    }
    if (length + line.length() + 1L > MAX_CHAT_LENGTH) {
      return false;
    }
    String merged = line + "\n";
    chatComposer.replace(0L, 0L, merged);
    return true;
  }

  // Returns the composer text, or an empty string when it exceeds the length limit.
  private String drainChatBuffer() {
    TextBuffer selection = chatComposer.getBuffer();
    long length = selection.length();
    if (length > MAX_CHAT_LENGTH) {
      return "";
    }
    // length is at most MAX_CHAT_LENGTH at this point, so toIntExact cannot overflow.
    int count = Math.toIntExact(length);
    BoundedStringSink collector = new BoundedStringSink(0, MAX_CHAT_LENGTH);
    selection.copyTo(0, count, collector);
    return collector.result();
  }

  private void clearChatBuffer() {
    long length = chatComposer.getBuffer().length();
    // Replaces the whole range from 0 to the current length with nothing, emptying the composer.
    chatComposer.replace(0, length, "");
  }

  /**
   * Sends the toggle's new selected state as the spectating flag.
   */
  void dispatchFromCommand(ToggleEvent invocation) {
    boolean selected = invocation.isSelected();
    track(gameActions.setSpectating(selected));
  }

  private void track(CompletionStage<Boolean> action) {
    // Tracks a stage with ChatSendResult as the callback, for every action other than a chat send.
    trackCompletion(action, new ChatSendResult(this));
  }

  private void trackCompletion(CompletionStage<Boolean> work,
                               BiConsumer<Boolean, Throwable> callback) {
    // The host is read once. When none is attached the stage is not handed over, so the callback
    // never runs for it.
    SectionHost section = attachedSection;
    if (section == null) {
      return;
    }
    section.track(work, callback);
  }

  void reportFailure(Throwable fault) {
    // A null fault is ignored, so callbacks can pass their fault argument without checking it.
    if (fault != null) {
      failureSink.accept(fault);
    }
  }

  private Control createEmptyChat() {
    return OnlineLayouts.framedPanel(scope.uniqueKey("chat.empty"),
        emptyChatTitle, emptyChatHint, ControlState.DEFAULT);
  }

  /**
   * The footer holds rows 12 and 13 and the streamer toggle, spaced apart. Large spacing is set
   * for the first three cards, and the whole column sits in a root pane with an inset of 2.
   */
  private Control buildLayout(String playText) {
    Control summary = buildSummaryCard(playText);
    Control actions = buildActionsCard(playText);
    Control chatCard = buildChatCard(playText);

    List footerItems = List.of(actionRows[12],
        actionRows[13],
        streamerToggle);
    RowBuilder footerBuilder = Row.builder(scope.key("footer"), playText, footerItems);
    footerBuilder.justify(Justification.spaceBetween());
    Row footer = footerBuilder.build();

    List children = List.of(summary, actions, chatCard, footer);
    ColumnBuilder columnBuilder = Column.builder(scope.key("column"), playText, children);
    columnBuilder.spacing(summary, StyleKeys.SPACE_LARGE);
    columnBuilder.spacing(actions, StyleKeys.SPACE_LARGE);
    columnBuilder.spacing(chatCard, StyleKeys.SPACE_LARGE);
    Column column = columnBuilder.build();

    RootPaneBuilder rootBuilder = RootPane.builder(scope.key("root"), playText, column);
    rootBuilder.inset(2);
    return rootBuilder.build();
  }

  /**
   * Lays out the badge row, the status row, three text lines and the two-column seat grid in one
   * column on a SURFACE panel.
   */
  private Control buildSummaryCard(String playText) {
    List badges = List.of(badgeType, badgeTime);
    Row badgeRow = new Row(scope.key("badges"), playText, badges);

    List seats = List.of(whiteSeat, blackSeat);
    GridBuilder seatsBuilder = Grid.builder(scope.key("seats"), playText, seats, SEAT_COUNT);
    seatsBuilder.gap(COLUMN_GAP);
    Grid seatRow = seatsBuilder.build();

    List summaryChildren = List.of(badgeRow,
        statusRow,
        tournamentLabel,
        conclusionLabel,
        ratingChangeLabel,
        seatRow);
    Column summaryColumn = new Column(scope.key("summary.column"),
        playText, summaryChildren);
    return new TonedPaddedPanel(scope.key("summary"), playText, summaryColumn, ContentKind.SURFACE,
        ControlState.DEFAULT, CARD_PADDING, false);
  }

  private Control buildActionsCard(String playText) {
    // Holds rows 0–11 followed by the draw-pending and opponent-disconnected lines, fourteen items
    // in total, wrapped on an ATTENTION-toned panel.
    List statusRows = new ArrayList<>(14);
    for (int i = 0; i < 12; i++) {
      statusRows.add(actionRows[i]);
    }
    statusRows.add(drawPendingLabel);
    statusRows.add(opponentDisconnectedLabel);
    WrapPane actionsGroup = new WrapPane(scope.key("actions"),
        playText, statusRows);
    return new TonedPaddedPanel(scope.key("actions.card"), playText, actionsGroup, ContentKind.ATTENTION,
        ControlState.DEFAULT, COMPACT_CARD_PADDING, true);
  }

  /**
   * The composer box has a fixed height, fills its width and grows within the row next to the send
   * action. The log and the empty-chat panel both sit in the column, and updateSeats keeps only
   * one of them visible.
   */
  private Control buildChatCard(String playText) {
    SizedBoxBuilder composerBoxBuilder = SizedBox.builder(scope.key("chat.composer.height"),
        playText, chatComposer);
    composerBoxBuilder.height(COMPOSER_HEIGHT);
    composerBoxBuilder.fillWidth();
    SizedBox composer = composerBoxBuilder.build();

    List rowChildren = List.of(composer, chatSendAction);
    RowBuilder rowBuilder = Row.builder(scope.key("chat.composer.row"), playText,
        rowChildren);
    rowBuilder.grow(composer);
    Row composerRow = rowBuilder.build();

    List chatChildren = List.of(chatHeader,
        presenceLabel,
        chatLog,
        emptyChatContent,
        loadMoreAction,
        composerRow);
    ColumnBuilder chatColumnBuilder = Column.builder(scope.key("chat"), playText,
        chatChildren);
    chatColumnBuilder.spacing(chatHeader, StyleKeys.SPACE_MEDIUM);
    Column chatColumn = chatColumnBuilder.build();
    return new TonedPaddedPanel(scope.key("chat.card"), playText, chatColumn, ContentKind.SURFACE,
        ControlState.DEFAULT, CardPadding.DEFAULT, false);
  }

  /**
   * Same as the confirm variant with confirmation turned off, used for the load-more row.
   */
  private ActionRow createActionButton(
      SemanticKey id,
      String label,
      Button button,
      boolean actionVisible) {
    return createActionButtonWithConfirm(id, label, button, actionVisible, false);
  }

  /**
   * The label serves as both the row text and its description. Visibility comes from
   * actionVisible, so a row can start collapsed.
   */
  private ActionRow createActionButtonWithConfirm(
      SemanticKey id,
      String label,
      Button button,
      boolean actionVisible,
      boolean requiresConfirm) {
    ActionRowBuilder rowBuilder = ActionRow.builder(id, label);
    rowBuilder.description(label);
    rowBuilder.button(button);
    rowBuilder.requireConfirm(requiresConfirm);
    Visibility visibility = visibilityOf(actionVisible);
    rowBuilder.state(new ControlState(true, visibility));
    return rowBuilder.build();
  }

  /**
   * Only the accept-draw (3) and accept-rematch (6) commands require confirmation.
   */
  private static boolean isConfirmAction(int command) {
    return command == 3
        || command == 6;
  }

  private static Button createButton(String defaultKey,
                                     Runnable action, boolean enabled) {
    return Button.builder(new ActionId(defaultKey),
            new RunnableAdapter(action))
        .enabled(enabled).build();
  }

  /**
   * The hint is attached only when the button starts disabled and the reason is non-null and not
   * blank. An enabled button never gets one.
   */
  private static Button createButtonWithHint(
      String defaultKey,
      Runnable action,
      boolean enabled,
      String disabledReason) {
    ButtonBuilder builder = Button.builder(new ActionId(defaultKey),
            new RunnableAdapter(action))
        .enabled(enabled);
    if (!enabled && disabledReason != null && !disabledReason.isBlank()) {
      builder.disabledHint(disabledReason);
    }
    return builder.build();
  }

  /**
   * Seated players get the no-key text and watchers get the watching text.
   */
  private String endedChatHint(GameSnapshot state) {
    // The same hint is passed whether or not sending is allowed. ControlStates receives the
    // enabled state along with it.
    return state.isSeated()
        ? localization.ONLINE_DISABLED_CHAT_NO_KEY.text()
        : localization.ONLINE_DISABLED_CHAT_WATCHING.text();
  }

  /**
   * Command 5 for a seated player gives the rematch-asked reason. Any command for a watcher gives
   * the watching reason. Other commands for a seated player give an empty string, so no hint
   * appears.
   */
  private String disabledActionReason(int command, GameSnapshot state) {
    boolean seated = state.isSeated();
    if (command == 5 && seated) {
      return localization.ONLINE_DISABLED_REMATCH_ASKED.text();
    }
    if (!seated) {
      return localization.ONLINE_DISABLED_WATCHING.text();
    }
    return "";
  }

  /**
   * Checked in order: a broadcast game wins over being seated, and seated wins over seats being
   * closed. The result depends only on the snapshot.
   */
  private String disabledSeatReason(SeatInfo seat, GameSnapshot state) {
    if (state.summary().isBroadcast()) {
      return localization.ONLINE_DISABLED_BROADCAST_SEAT.text();
    }
    if (state.isSeated()) {
      return localization.ONLINE_DISABLED_SEATED_ALREADY.text();
    }
    return localization.ONLINE_DISABLED_SEATS_CLOSED.text();
  }

  private static Visibility visibilityOf(boolean visible) {
    // Hidden controls are COLLAPSED rather than merely invisible.
    return visible ? Visibility.VISIBLE : Visibility.COLLAPSED;
  }

  private static boolean isSeatTaken(SeatInfo seat) {
    return seat.state() != 0;
  }

  private static boolean isPlayable(int status, boolean humanInvolved) {
    // The status code is mapped through PlayableKind, and StateMapper decides with the broadcast
    // flag passed as the second argument.
    return StateMapper.isActive(PlayableKind.fromCode(status), humanInvolved);
  }

  /**
   * Uses the time and increment labels from the summary. Both empty gives an empty badge text;
   * otherwise both are passed to joinWithMiddleDot.
   */
  private static String formatPlayers(GameSummary summary) {
    String white = summary.timeLabel();
    String black = summary.incrementLabel();
    if (white.isEmpty() && black.isEmpty()) {
      return "";
    }
    return OnlinePlayFormatter.joinWithMiddleDot(white, black);
  }

  /**
   * Empty until the game is concluded. After that, the variant, the finish reason, whether the
   * viewer is seated, and the perspective resolve a seat result code, and its label is shown as a
   * bullet.
   */
  private String formatConclusion(GameSnapshot state) {
    GameSummary summary = state.summary();
    if (!summary.isConcluded()) {
      return "";
    }
    VariantKind variant = VariantKind.fromCode(summary.variantCode());
    int finishReason = summary.finishReason();
    int seatResult = SeatStateResolver.resolveSeatState(variant, finishReason,
            state.isSeated(), state.perspective())
        .code();
    return OnlinePlayFormatter.asBullet(resultLabel(seatResult));
  }

  /**
   * 2 maps to active, 1 to waiting and 3 to finished. Any other code yields an empty string.
   */
  private String statusLabel(int status) {
    return status == 2 ? localization.ONLINE_PLAY_STATUS_ACTIVE.text()
        : status == 1 ? localization.ONLINE_PLAY_STATUS_WAITING.text()
            : status == 3 ? localization.ONLINE_PLAY_STATUS_FINISHED.text()
                : "";
  }

  /**
   * 1 maps to aborted, 2 to draw, 3 to you-win and 4 to you-lose. Any other code, including 0,
   * falls back to game-over.
   */
  private String resultLabel(int seatState) {
    return seatState == 1 ? localization.ONLINE_PLAY_RESULT_ABORTED.text()
        : seatState == 2 ? localization.ONLINE_PLAY_RESULT_DRAW.text()
            : seatState == 3 ? localization.ONLINE_PLAY_RESULT_YOU_WIN.text()
                : seatState == 4 ? localization.ONLINE_PLAY_RESULT_YOU_LOSE.text()
                    : localization.ONLINE_PLAY_RESULT_GAME_OVER.text();
  }

  /**
   * Maps command numbers 0–12 to their labels in order. Every other value, including 13, gets the
   * leave-table label.
   */
  private String actionLabel(int command) {
    BoardGameLocalization defLang = GameNames.getLocalization();
    return command == 0
        ? GameNames.resolveGameName(localization.ONLINE_PLAY_TABLE_RESIGN,
            defLang.ONLINE_PLAY_TABLE_RESIGN)
        : command == 1
            ? GameNames.resolveGameName(localization.ONLINE_PLAY_TABLE_ABORT,
                defLang.ONLINE_PLAY_TABLE_ABORT)
            : command == 2
                ? GameNames.resolveGameName(localization.ONLINE_PLAY_TABLE_OFFER_DRAW,
                    defLang.ONLINE_PLAY_TABLE_OFFER_DRAW)
                : command == 3
                    ? GameNames.resolveGameName(localization.ONLINE_PLAY_TABLE_ACCEPT_DRAW,
                        defLang.ONLINE_PLAY_TABLE_ACCEPT_DRAW)
                    : command == 4
                        ? GameNames.resolveGameName(
                            localization.ONLINE_PLAY_TABLE_DECLINE_DRAW,
                            defLang.ONLINE_PLAY_TABLE_DECLINE_DRAW)
                        : command == 5
                            ? GameNames.resolveGameName(
                                localization.ONLINE_PLAY_TABLE_REQUEST_REMATCH,
                                defLang.ONLINE_PLAY_TABLE_REQUEST_REMATCH)
                            : command == 6
                                ? GameNames.resolveGameName(
                                    localization.ONLINE_PLAY_TABLE_ACCEPT_REMATCH,
                                    defLang.ONLINE_PLAY_TABLE_ACCEPT_REMATCH)
                                : command == 7
                                    ? GameNames.resolveGameName(
                                        localization.ONLINE_PLAY_TABLE_ANALYSE,
                                        defLang.ONLINE_PLAY_TABLE_ANALYSE)
                                    : command == 8
                                        ? GameNames.resolveGameName(
                                            localization.ONLINE_PLAY_TABLE_RESET_ANALYSIS,
                                            defLang.ONLINE_PLAY_TABLE_RESET_ANALYSIS)
                                        : command == 9
                                            ? GameNames.resolveGameName(
                                                localization.ONLINE_PLAY_TABLE_CREATE_BRANCH,
                                                defLang.ONLINE_PLAY_TABLE_CREATE_BRANCH)
                                            : command == 10
                                                ? GameNames.resolveGameName(
                                                    localization.ONLINE_PLAY_INVITE_FRIEND,
                                                    defLang.ONLINE_PLAY_INVITE_FRIEND)
                                                : command == 11
                                                    ? GameNames.resolveGameName(
                                                        localization.ONLINE_PLAY_TOURNAMENT_LIST,
                                                        defLang.ONLINE_PLAY_TOURNAMENT_LIST)
                                                    : command == 12
                                                        ? GameNames.resolveGameName(
                                                            localization.ONLINE_PLAY_BACK_TO_LOBBY,
                                                            defLang.ONLINE_PLAY_BACK_TO_LOBBY)
                                                        : GameNames.resolveGameName(
                                                            localization.ONLINE_PLAY_LEAVE_TABLE,
                                                            defLang.ONLINE_PLAY_LEAVE_TABLE);
  }

  /**
   * Empty when there is no rating change. Otherwise the rating and the change text are joined with
   * a middle dot.
   */
  private static String formatRating(GameSummary summary) {
    if (!summary.hasRatingChange()) {
      return "";
    }
    return OnlinePlayFormatter.joinWithMiddleDot(
        summary.ratingText(), summary.ratingChangeText());
  }
}
