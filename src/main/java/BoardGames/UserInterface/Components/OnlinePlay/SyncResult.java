package BoardGames.UserInterface.Components.OnlinePlay;

/** How applying a sync plan went: tables added, rows applied, changes refused, and whether it stopped early. */
public record SyncResult(int tableCount, int rowCount, int rejectedCount, boolean abandoned) {
}
