package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.Requests.TableRequest;

/**
 * The connection the online table forms check and send their requests
 * through.
 */
interface OnlineConnection
{
  /** Whether the online connection is currently up. */
  boolean isConnected();
  /** Sends [request] under the given thread name. */
  void sendRequest(TableRequest request, String threadName);
}
