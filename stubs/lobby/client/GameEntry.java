// Stand-in for the lobby client's GameEntry: one cell of a tournament's crosstable
package lobby.client;

public record GameEntry(long id, String text) {
}
