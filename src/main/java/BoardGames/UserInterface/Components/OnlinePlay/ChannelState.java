/*
 * Immutable pairing of a connection with a pending flag. The two shared constants hold no
 * connection, one pending and one not; since the constructor is private, of() is the only way to
 * wrap a connection, and such a state is never pending.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

public final class ChannelState {

  public static final ChannelState EMPTY = new ChannelState(null, false);
  public static final ChannelState EMPTY_PENDING = new ChannelState(null, true);
  private final Connection channel;
  private final boolean pending;

  private ChannelState (Connection channel, boolean pending) {
    this.channel = channel;
    this.pending = pending;
  }

  /**
   * Requires {@code channel} not to be {@code null}.
   */
  public static ChannelState of (Connection channel) {
    // A null connection fails here with the message "channel", so every state holding a connection
    // has a non-null one.
    final Connection checked = Objects.requireNonNull(channel, "channel");
    return new ChannelState(checked, false);
  }

  Connection getChannel () {
    return channel;
  }

  boolean isPending () {
    return pending;
  }
}
