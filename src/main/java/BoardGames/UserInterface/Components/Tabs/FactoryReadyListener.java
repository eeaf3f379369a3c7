package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyConnector;

import java.util.function.Consumer;

/**
 * Passes each {@link Connection} it receives, together with the current session, to the
 * application's dispatcher. Does nothing while no session is set.
 */
final class FactoryReadyListener implements Consumer {

  private final BoardGameApplication application;
  private LobbyConnector session;

  FactoryReadyListener (BoardGameApplication application) {

    this.application = application;

  }

  void setSession (LobbyConnector session) {

    this.session = session;

  }

  public void onFactoryReady (Connection factory) {

    // The field is read once, so the null check and the use see the same session.
    LobbyConnector session = this.session;
    // Connections arriving before a session is set are dropped.
    if (session == null) {

      return;

    }

    SessionNotifier publisher = new SessionNotifier(session, factory);
    // The notification runs later on the dispatcher, not inside this call.
    application.getScheduler().post(publisher);

  }

  @Override
  public void accept (Object p) {
    // Raw Consumer: anything but a Connection fails here with ClassCastException.
    onFactoryReady((Connection) p);
  }

}
