package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopView;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * Opens the invite picker for one table over the desktop, with the online play session as its
 * connection and the user's friends as its directory, and starts loading the friends.
 */
final class OpeningRunner implements Runnable
{
  private final BoardGameApplication application;
  private final long selectedSeek;

  OpeningRunner(final BoardGameApplication application, final long selectedSeek)
  {
    this.application = application;
    this.selectedSeek = selectedSeek;
  }

  @Override
  public void run()
  {
    final InviteFriendDialog dialog = InviteFriendDialog.open(
      application,
      new DesktopView(),
      selectedSeek,
      new OnlinePlayConnection(application.onlinePlay),
      new FriendDirectory(application));
    dialog.loadFriends();
  }
}
