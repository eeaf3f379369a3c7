// Stand-in for the game core's BrowserListener: told when the game browser opens or closes
package BoardGamesCore.Session;

public interface BrowserListener {
    void browserOpened();

    void browserClosed();
}
