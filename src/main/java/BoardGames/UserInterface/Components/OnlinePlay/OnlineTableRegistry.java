package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;

import OnlinePlay.Protocol.SeatRecord;
import OnlinePlay.Protocol.TableResult;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the open online table windows by table id, updates them from
 * table summaries and reports the result of a closed table to the
 * connection.
 */
public final class OnlineTableRegistry
{
  // ---------------------------------------------------------------------
  // State
  // ---------------------------------------------------------------------

  final BoardGameApplication application;
  private final LobbyService connection;
  /**
   * At most one window per table id.
   */
  private final HashMap<Long, TournamentWindow> tablesById = new HashMap<>();

  // ---------------------------------------------------------------------
  // Construction
  // ---------------------------------------------------------------------

  /** Wires the registry to the application and the connection. */
  OnlineTableRegistry(BoardGameApplication application, LobbyService connection)
  {
    this.application = Objects.requireNonNull(application, "application");
    this.connection = Objects.requireNonNull(connection, "connection");
  }

  /** Wires the registry to the application's lobby service. */
  public static OnlineTableRegistry create(BoardGameApplication application)
  {
    DefaultLobbyService seam = new DefaultLobbyService(application);
    OnlineTableRegistry registry = new OnlineTableRegistry(application, seam);
    // The server answers a registration, withdrawal or start with the tournament's full summary,
    // which opens its window (or updates the open one).
    seam.followSummaries(registry::refreshSummary);
    return registry;
  }

  /** Applies an updated table summary. */
  public void refreshSummary(SeatRecord summary)
  {
    // A null summary is rejected before any window is touched.
    Objects.requireNonNull(summary, "summary");
    new TableSummaryRefresh(this, summary).run();
  }

  /** Reconciles every open table window against the new list. */
  public void refreshAll(List<? extends SeatRecord> tables)
  {
    // List.copyOf rejects a null list or null elements, and later changes by the caller do not
    // reach the refresh.
    List<SeatRecord> snapshot = List.copyOf(tables);
    new TableListRefresh(this, snapshot).run();
  }

  // ---------------------------------------------------------------------
  // Package-internal seams
  // ---------------------------------------------------------------------

  /** Updates the open window of [summary], or opens and registers a new one. */
  void showTableWindow(DesktopWindow window, SeatRecord summary)
  {
    long gameId = summary.getTableId();
    Long gameIdKey = gameId;
    TournamentWindow existing = this.tablesById.get(gameIdKey);
    
    // An already open window is updated in place, never opened twice.
    if (existing != null)
    {
      existing.setSummary(summary);
      existing.canClose();
      return;
    }
    
    TournamentWindow table = new TournamentWindow(this.application, summary, this.connection);
    // Registered before opening, so lookups made while the window opens already find it.
    this.tablesById.put(gameIdKey, table);
    TableClosedCallback onClosed = new TableClosedCallback(this, gameId, table);
    table.open(window, onClosed);
  }

  /** Closes windows whose table is missing from [tables] and updates the rest. */
  void syncTables(List<SeatRecord> tables)
  {
    // With no open windows there is nothing to reconcile, so the map is not built.
    if (this.tablesById.isEmpty())
      return;
    HashMap<Long, SeatRecord> byId = new HashMap<Long, SeatRecord>();
    // If an id appears twice, the later summary wins.
    for (SeatRecord summary : tables)
      byId.put(summary.getTableId(), summary);
    // Iterates a copy, so the map may change while windows close.
    for (TournamentWindow window : List.copyOf(this.tablesById.values()))
    {
      SeatRecord summary = byId.get(window.getTournamentId());
      if (summary == null)
        window.close();
      else
        window.setSummary(summary);
    }
  }

  /** The connection the windows send their requests through. */
  LobbyService connection()
  {
    return this.connection;
  }

  /** Resolves the open window of [tournamentId], or null. */
  TournamentWindow tableFor(long tournamentId)
  {
    Long key = tournamentId;
    return this.tablesById.get(key);
  }

  /** Unregisters a closed window and reports its result to the connection. */
  final void onTableClosed(long gameId, TournamentWindow window, TableResult result)
  {
    Long key = gameId;
    // The two-argument remove unregisters only this window, so a newer window under the same id
    // stays registered.
    this.tablesById.remove(key, window);
    
    // Without a result the window is only unregistered and nothing is reported.
    if (result == null)
      return;
    
    int pending = this.connection.getPendingCount();
    // A pending count of zero never matches, so it always declines.
    boolean wasInvitee =
        pending != 0 && (pending == result.getFirstPlayer() ||
           pending == result.getSecondPlayer());
    if (wasInvitee)
      this.connection.acceptInvite(result.getTableId());
    else
      this.connection.declineInvite(result.getTableId());
  }

}
