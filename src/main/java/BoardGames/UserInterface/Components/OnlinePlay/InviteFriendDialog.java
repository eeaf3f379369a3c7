/*
 * Lets the user pick one friend from a roster loaded through a Subscribable directory and returns
 * that friend as the dialog's result. buildControls installs an empty list model and a status
 * label. loadFriends resets the list and subscribes, and handleFriendsResult then either swaps in
 * a new model or shows a denial or load failure. Highlighting a row only records selectedFriend.
 * Choosing a row, or onReload with a recorded friend and a live connection, passes that friend to
 * setResult. The model, controls and selection are fields shared by these callbacks, so
 * loadFriends needs buildControls to have run first.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextWrapping;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopView;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import platform.model.replies.FriendList;
import platform.model.replies.OperationDenied;
import platform.model.social.Friend;

/**
 * A picker for inviting one friend.
 */
public final class InviteFriendDialog extends BoardGameDialog<Friend>
{
  static final String FORMS_GROUP = "onlinePlayForms"; //$NON-NLS-1$
  static final String INVITE_FORM_ID = "inviteFriend"; //$NON-NLS-1$
  static final String DIALOG_TAG = "OnlinePlayInviteFriend"; //$NON-NLS-1$
  static final String LOOKUP_ERROR_MESSAGE =
      "Invite friend could not ask for the user's friends"; //$NON-NLS-1$
  static final int DIALOG_WIDTH = 400;
  static final int DIALOG_HEIGHT = 380;

  private final OnlineConnection connection;
  private final Subscribable directory;
  /**
   * Replaced whole on every successful load, never changed in place. Its owner id counts up from
   * 1, so each new model gets a fresh id.
   */
  private OnlineListModel friends;
  private VirtualList friendsControl;
  private Label statusLabel;
  /**
   * The friend that onReload will invite. It is null until a row holding a friend is highlighted
   * or chosen, and it is cleared whenever a new roster arrives.
   */
  private Friend selectedFriend;

  InviteFriendDialog(
    final BoardGameApplication application,
    final OnlineConnection connection,
    final Subscribable directory)
  {
    super(
      application,
      FORMS_GROUP,
      application.localization.ONLINE_PLAY_INVITE_TITLE,
      INVITE_FORM_ID,
      true);
    this.connection = Objects.requireNonNull(connection, "connection"); //$NON-NLS-1$
    this.directory = Objects.requireNonNull(directory, "directory"); //$NON-NLS-1$
  }

  /**
   * Opens the invite picker for the given id.
   */
  public static void show(final BoardGameApplication application, final long selectedSeek)
  {
    // Builds no dialog itself; it hands the application and seek id to OpeningRunner and runs it.
    new OpeningRunner(application, selectedSeek).run();
  }

  /**
   * Creates the dialog and opens it on the given desktop.
   */
  static InviteFriendDialog open(
    final BoardGameApplication application,
    final DesktopView desktop,
    final long selectedSeek,
    final OnlineConnection connection,
    final Subscribable directory)
  {
    final InviteFriendDialog dialog = new InviteFriendDialog(
      application,
      connection,
      directory);
    // The StartupMessageTask gets the same connection and seek id as the dialog.
    dialog.open(
      desktop,
      new StartupMessageTask(connection, selectedSeek));
    return dialog;
  }

  /**
   * @see
   * BoardGames.UserInterface.Dialogs.BoardGameDialog#buildControls()
   */
  @Override
  protected List<Control> buildControls()
  {
    final BoardGameLocalization localization =
      application.localization;
    final String controllerId = getIdentity();
    // Starts with an empty roster under owner id 1, so the list has a model before any reply
    // arrives. Each later load swaps in owner id 2, 3 and so on.
    friends = new OnlineListModel(
      1L,
      List.<Friend>of());
    final VirtualListBuilder friendsBuilder = VirtualList.builder(
      controlId("friends"), //$NON-NLS-1$
      controllerId,
      friends);
    friendsBuilder.visibleRows(12);
    friendsBuilder.selectionMode(SelectionMode.SINGLE);
    // A selection change only records the friend, while choosing an item goes on to send the
    // invite.
    friendsBuilder.onSelectionChanged(this::onFriendHighlighted);
    friendsBuilder.onItemChosen(this::onFriendChosen);
    friendsControl = friendsBuilder.build();
    final LabelBuilder statusBuilder = Label.builder(
      controlId("status"), //$NON-NLS-1$
      controllerId,
      StyledText.plain(localization.LOADING.text()));
    statusBuilder.wrapping(TextWrapping.WRAP);
    statusLabel = statusBuilder.build();
    return List.<Control>of(friendsControl, statusLabel);
  }

  /**
   * @see BoardGames.UserInterface.Dialogs.BoardGameDialog#getTitle()
   */
  @Override
  public String getTitle()
  {
    return application.localization.ONLINE_PLAY_INVITE_FRIEND.text();
  }

  /**
   * @see BoardGames.UserInterface.Dialogs.BoardGameDialog#isCloseable()
   */
  @Override
  protected boolean isCloseable()
  {
    return false;
  }

  /**
   * @see BoardGames.UserInterface.Dialogs.BoardGameDialog#getFooterText()
   */
  @Override
  protected Optional<String> getFooterText()
  {
    return nonBlank(
      application.localization.ANNOTATIONS_DISABLED_WORKING.text());
  }

  /**
   * @see BoardGames.UserInterface.Dialogs.BoardGameDialog#onReload()
   */
  @Override
  protected void onReload()
  {
    // With no friend recorded there is nothing to invite, so reload does nothing.
    if (selectedFriend == null)
      return;
    // Without a connection the status explains it, and the selection is kept so a later reload can
    // still send it.
    if (!connection.isConnected())
    {
      setStatus(application.localization
        .ONLINE_PLAY_NOT_CONNECTED.text());
      return;
    }
    sendInvite(selectedFriend);
  }

  /**
   * @see BoardGames.UserInterface.Dialogs.BoardGameDialog#getPreferredSize()
   */
  @Override
  protected Dimensions getPreferredSize()
  {
    return Dimensions.of(DIALOG_WIDTH, DIALOG_HEIGHT);
  }

  /**
   * Subscribes to the directory for the friend list.
   */
  protected void loadFriends()
  {
    friendsControl.reset();
    // Replies reach handleFriendsResult through the wrapper returned by onUiThread, not directly.
    final Consumer<Object> consumer = onUiThread(
      this::handleFriendsResult);
    try
    {
      directory.subscribe(consumer);
    }
    catch (final RuntimeException cause)
    {
      // A subscribe call that throws at once is handled like a Throwable delivered later as a
      // reply.
      reportLoadError(cause);
    }
  }

  /** @return the visible friend roster */
  OnlineListModel getFriends()
  {
    return friends;
  }

  /**
   * Selection only records the friend; it does not send the invite.
   */
  private void onFriendHighlighted(final SelectionEvent messages)
  {
    final long row = messages.getRow();
    // A null from itemAt leaves selectedFriend null, so onReload does nothing until another row is
    // highlighted.
    selectedFriend = friends.itemAt(row);
    showOrDismiss(
      selectedFriend != null,
      application.localization
        .INVITE_DISABLED_CHOOSE_FRIEND.text());
  }

  /**
   * Choosing a friend sends the invite at once.
   */
  private void onFriendChosen(final ChoiceEvent messages)
  {
    final long row = messages.getRow();
    final Friend friend = friends.itemAt(row);
    // A row without a friend is ignored and keeps any earlier selection.
    if (friend == null)
      return;
    selectedFriend = friend;
    // The invite is enabled before onReload, which then sends it when connected or shows the
    // not-connected status.
    setInviteEnabled(true);
    onReload();
  }

  /**
   * Handles the directory's reply: a denial, an error or the friend list.
   */
  private void handleFriendsResult(final Object result)
  {
    final BoardGameLocalization localization = application.localization;
    // Checks run in this order: a denial, then any Throwable, then a FriendList. Anything else
    // falls to fallbackOutcome, including a null result or a FriendList whose friend list is null.
    if (result instanceof OperationDenied)
    {
      final String message =
        localization.INBOX_FRIEND_OPERATION_DENIED.text();
      setStatus(message);
      showOrDismiss(false, message);
      return;
    }
    if (result instanceof Throwable)
    {
      // Errors are also reported through DialogMessages before the fallback status appears.
      reportLoadError((Throwable)result);
      return;
    }
    final FriendList roster = result instanceof FriendList
      ? (FriendList)result
      : null;
    final List<Friend> items = roster == null
      ? null
      : roster.getFriends();
    if (items == null)
    {
      fallbackOutcome();
      return;
    }
    // The owner id is taken from the old model and raised by one, so the first load goes from 1 to
    // 2.
    friends = new OnlineListModel(
      friends.ownerId() + 1L,
      items);
    friendsControl.setModel(friends);
    // Row positions in the new model need not match the old one, so the old selection is dropped.
    selectedFriend = null;
    // An empty roster shows the no-friends title both in the status label and through
    // showOrDismiss. Otherwise the status is cleared and the choose-a-friend text goes to
    // showOrDismiss.
    final boolean empty = friends.itemCount() == 0L;
    showOrDismiss(
      false,
      empty
        ? localization.INBOX_NO_FRIENDS_TITLE.text()
        : application.localization
          .INVITE_DISABLED_CHOOSE_FRIEND.text());
    setStatus(empty
      ? localization.INBOX_NO_FRIENDS_TITLE.text()
      : ""); //$NON-NLS-1$
  }

  /**
   * Reports the failure and shows the fallback status.
   */
  private void reportLoadError(final Throwable cause)
  {
    DialogMessages.reportError(
      application,
      LOOKUP_ERROR_MESSAGE,
      cause);
    fallbackOutcome();
  }

  /**
   * Shows that the friends could not be loaded.
   */
  private void fallbackOutcome()
  {
    final BoardGameLocalization localization =
      application.localization;
    final String gameName = localization.GAME_NAME.text();
    // The not-loaded text is formatted with the localized game name as its argument.
    final String message = DialogMessages.formatMessage(
      localization.ONLINE_PLAY_INVITE_FRIENDS_NOT_LOADED.text(),
      gameName);
    setStatus(message);
    showOrDismiss(false, message);
  }

  /**
   * Sends the invite: the friend is the dialog's answer, which the task it was opened with sends
   * to the table.
   */
  private void sendInvite(final Friend friend)
  {
    setResult(friend);
  }

  /**
   * Updates the status label.
   */
  private void setStatus(final String message)
  {
    final StyledText text =
      StyledText.plain(message);
    statusLabel.setText(text);
  }
}
