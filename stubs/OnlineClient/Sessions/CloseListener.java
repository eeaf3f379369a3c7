// Stand-in for the online client's CloseListener: told once when a session closes
package OnlineClient.Sessions;

public interface CloseListener {
    void onClose(ClientSession session);
}
