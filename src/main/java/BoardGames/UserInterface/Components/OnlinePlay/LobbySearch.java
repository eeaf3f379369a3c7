package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.function.Consumer;

import lobby.search.requests.SearchGamesRequest;
import lobby.search.results.SearchPage;

/**
 * The game search of the online lobby over the online play session: pages of the server's
 * tables, the players' names, and the chosen table taken into focus.
 */
final class LobbySearch implements OnlineSearchListener
{
  private final BoardGameApplication application;

  LobbySearch(final BoardGameApplication application)
  {
    this.application = application;
  }

  /**
   * Sends the request on the session's worker; false when there is no session. The page's
   * request id is the one the listener asked under.
   */
  @Override
  public boolean fetchPage(final FilterSelection filter, final int offset, final int limit,
    final Consumer<SearchPage> loaded)
  {
    if (application.onlinePlay == null
      || !(application.onlinePlay.getSession() instanceof OnlineClient.Sessions.ClientSession client))
      return false;
    final long requestId = loaded instanceof PageRequest request ? request.requestId() : 0L;
    final SearchGamesRequest request = new SearchGamesRequest(requestId, filter.timeControl(),
      filter.tableType(), filter.status(), filter.rated(), offset, limit);
    final Thread worker = new Thread(() -> {
      Object reply;
      try
      {
        reply = client.request(request);
      }
      catch (final RuntimeException failed)
      {
        reply = null;
      }
      loaded.accept(reply instanceof SearchPage page ? page : new SearchPage(requestId, offset, null));
    }, "FindGameSearch"); //$NON-NLS-1$
    worker.setDaemon(true);
    worker.start();
    return true;
  }

  /** The player's name, as the session knows it or else as the server tells it. */
  @Override
  public String describeLabel(final int proposedLabel)
  {
    return new OnlinePlayerService(application).getPlayerName(proposedLabel);
  }

  /** Takes the chosen table into focus; no choice (null) does nothing. */
  @Override
  public void select(final long selectedSeek)
  {
    application.onlinePlay.focusTable(selectedSeek);
  }
}
