package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.List;

/**
 * Online connection states.
 */
public final class ConnectionState {

  /**
   * Codes must be unique, because fromCode returns the first match in ALL.
   */
  public static final ConnectionState DISCONNECTED = new ConnectionState("DISCONNECTED", 0);
  public static final ConnectionState CONNECTING = new ConnectionState("CONNECTING", 1);
  public static final ConnectionState CONNECTED = new ConnectionState("CONNECTED", 2);
  public static final ConnectionState UPDATE_NEEDED = new ConnectionState("UPDATE_NEEDED", 3);

  /**
   * A new constant must also be added here, or values() and fromCode will not see it.
   */
  private static final List<ConnectionState> ALL = List.of(
      DISCONNECTED, CONNECTING, CONNECTED, UPDATE_NEEDED);

  private final String label;
  private final int code;

  /**
   * The private constructor keeps these four constants the only instances, so comparing with ==
   * holds.
   */
  private ConnectionState(String label, int code) {
    super();
    this.label = label;
    this.code = code;
  }

  /** Returns the numeric code of this state. */
  public int getCode() {
    return code;
  }

  /** Returns every declared Online connection state once; the list is read-only. */
  static List<ConnectionState> values() {
    return ALL;
  }

  @Override
  public String toString() {
    return this.label;
  }

  /** Resolves a numeric code back to its constant. */
  static ConnectionState fromCode(int code) {
    // Linear scan over the four states. An unknown code throws instead of returning null.
    for (ConnectionState state : ALL) {
      if (state.getCode() == code) {
        return state;
      }
    }
    throw new IllegalArgumentException("unknown Online connection state code: " + code);
  }
}
