// Stand-in for the lobby client's GameEntry: one cell of a tournament's crosstable, such as a game
package lobby.client;

public interface GameEntry {
}
