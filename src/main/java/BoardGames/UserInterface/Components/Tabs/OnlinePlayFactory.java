/*
 * Lets callers get an online-play connection factory and a lobby session for an application
 * without naming concrete classes.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionFactory;
import BoardGames.UserInterface.Components.OnlinePlay.SeekSession;

import java.util.function.Consumer;

/**
 * Creates the online-play connector and session for an application.
 */
interface OnlinePlayFactory {

  ConnectionFactory createSession (BoardGameApplication application,
                                              Consumer<Connection> consumer);

  SeekSession createLobby (BoardGameApplication application);

}
