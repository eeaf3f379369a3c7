package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.Requests.InviteFriendRequest;

import java.util.function.Consumer;

import platform.model.social.Friend;

/**
 * The answer of the invite picker: sends the invite for the table to the chosen friend. A
 * picker closed without a friend sends nothing.
 */
final class StartupMessageTask implements Consumer<Friend>
{
  static final String THREAD_NAME = "OnlinePlayInviteFriend"; //$NON-NLS-1$

  private final OnlineConnection connection;
  private final long tableId;

  StartupMessageTask(final OnlineConnection connection, final long tableId)
  {
    this.connection = connection;
    this.tableId = tableId;
  }

  @Override
  public void accept(final Friend friend)
  {
    if (friend == null)
      return;
    connection.sendRequest(new InviteFriendRequest(tableId, friend.id()), THREAD_NAME);
  }
}
