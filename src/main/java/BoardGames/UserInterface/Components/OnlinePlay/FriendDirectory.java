package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;



import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import messaging.model.friends.FriendSummary;
import messaging.model.requests.FriendsRequest;
import messaging.model.responses.FriendsResponse;

import online.client.data.ListEntry;

import platform.model.replies.FriendList;
import platform.model.replies.OperationDenied;
import platform.model.social.Friend;

/**
 * The user's friends, as the inbox server keeps them. A subscriber gets one value, on a worker
 * thread: the friend list, a denial when the server gave no list, or the error the request threw.
 */
final class FriendDirectory implements Subscribable
{
  private final BoardGameApplication application;

  FriendDirectory(final BoardGameApplication application)
  {
    this.application = application;
  }

  @Override
  public void subscribe(final Consumer<Object> listener)
  {
    final Thread worker = new Thread(() -> listener.accept(fetch()), "FriendDirectory"); //$NON-NLS-1$
    worker.setDaemon(true);
    worker.start();
  }

  private Object fetch()
  {
    try
    {
      // Asked on the signed-in session: the server tells a user's friends only to that user.
      if (!(application.getOnlinePlay().getSession() instanceof OnlineClient.Sessions.ClientSession client))
        return new OperationDenied("not signed in");
      final Object reply = client.request(application.requestCustomizer.customize(new FriendsRequest()));
      if (!(reply instanceof FriendsResponse response) || response.friends() == null)
        return new OperationDenied(String.valueOf(reply));
      final List<Friend> friends = new ArrayList<>();
      for (final FriendSummary friend : response.friends())
        if (friend != null)
          friends.add(new ListEntry(friend.userId(), friend.displayName()));
      return new FriendList(friends);
    }
    catch (final RuntimeException failure)
    {
      return failure;
    }
  }
}
