/*
 * Records one pending side-tab switch for SideTabController: its generation, the requested tab,
 * the gate and the callbacks handed to that gate. Two flags, both false at first, gate the commit.
 * selectDeferred sets ready, and onDeferredReady sets completed. The switch is committed only once
 * both are set.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * Holds one side-tab selection that waits for its gate to become ready.
 */
final class DeferredSelection {
  private final long generation;
  private final SideTab tab;
  private final ReadyGate gate;
  private final Runnable readyCallback;
  private final Runnable unavailableCallback;
  private boolean ready;
  private boolean completed;

  DeferredSelection(
      long generation,
      SideTab tab,
      ReadyGate gate,
      Runnable readiness,
      Runnable unavailable) {
    // Zero is rejected, so a counter starting at zero yields 1 as its first valid generation.
    if (generation <= 0) {
      throw new IllegalArgumentException("deferred side-tab generation must be positive");
    }

    this.generation = generation;
    this.tab = tab;
    this.gate = Objects.requireNonNull(gate, "gate");
    this.readyCallback = Objects.requireNonNull(readiness, "readiness");
    this.unavailableCallback = Objects.requireNonNull(unavailable, "unavailable");
  }

  final long getGeneration() {
    return generation;
  }

  final SideTab getTab() {
    return tab;
  }

  final ReadyGate getGate() {
    return gate;
  }

  final Runnable getReadyCallback() {
    return readyCallback;
  }

  final boolean getReady() {
    return ready;
  }

  final void setReady(boolean ready) {
    this.ready = ready;
  }

  final boolean getCompleted() {
    return completed;
  }

  final void setCompleted(boolean completed) {
    this.completed = completed;
  }
}
