// Stand-in for the online client's OnlineSession: a signed-in online session
package client.session;

public interface OnlineSession {
    /** The signed-in player's id, 0 before sign-in. */
    int getPlayerId();
}
