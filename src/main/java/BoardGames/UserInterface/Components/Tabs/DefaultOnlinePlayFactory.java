/*
 * Supplies the concrete online-play objects. createSession builds a connector from the application
 * and the given connection consumer, and createLobby builds a session bridge for the application.
 * Each call returns a new instance.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionFactory;
import BoardGames.UserInterface.Components.OnlinePlay.SeekSession;

import java.util.function.Consumer;

/**
 * The factory that creates the real online-play connector and session.
 */
final class DefaultOnlinePlayFactory implements OnlinePlayFactory {

  @Override
  public ConnectionFactory createSession (BoardGameApplication application,
                                                  Consumer<Connection> consumer) {

    // The consumer is passed to the connector unchanged.
    return new OnlinePlayConnector(application, consumer);

  }

  @Override
  public SeekSession createLobby (BoardGameApplication application) {

    return new OnlineSessionBridge(application);

  }

}
