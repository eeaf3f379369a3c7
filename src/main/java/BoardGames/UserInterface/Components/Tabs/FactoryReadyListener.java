package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineSession3;

import java.util.function.Consumer;

/**
 * Passes each {@link Connection} it receives, together with the current session, to the
 * application's dispatcher. Does nothing while no session is set.
 */
final class FactoryReadyListener implements Consumer {

  private final BoardGameApplication application;
  private OnlineSession3 session;

  FactoryReadyListener (BoardGameApplication application) {

    this.application = application;

  }

  private void setSession (OnlineSession3 session) {

    this.session = session;

  }

  public void onFactoryReady (Connection factory) {

    // The field is read once, so the null check and the use see the same session.
    OnlineSession3 session = this.session;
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
