package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Internal dirty-check state for one displayed Online timer.
 */
public final class TimerState {

  /** Text returned while no value has been applied. */
  private static final String EMPTY_TIME = TimeFormat.EMPTY_TIME;

  /** Last emitted timer text. */
  private String text;

  /** Last emitted timer urgency. */
  private ArchivePage urgency = ArchivePage.NORMAL;

  /** Whether any timer value has been applied. */
  private boolean hasValue;

  /**
   * Applies a formatted timer value only when visible data changed.
   *
   * @param remainingMs remaining duration in milliseconds
   * @param newUrgency urgency for the timer color page
   * @return whether the visible text or urgency changed
   */
  public boolean update(long remainingMs, ArchivePage newUrgency) {
    // A negative remainingMs formats as EMPTY_TIME but still counts as a value.
    String formatted = TimeFormat.formatDuration(remainingMs);
    // Both checks are false before the first update, so the first call always reports a change.
    boolean textEmpty = hasValue && formatted.equals(text);
    boolean sameUrgency = hasValue && urgency.equals(newUrgency);

    if (textEmpty && sameUrgency) {
      return false;
    }

    text = formatted;
    urgency = newUrgency;
    hasValue = true;
    return true;
  }

  /** Applies neutral urgency to a formatted timer value only when visible data changed. */
  public boolean updateDefault(long remainingMs) {
    return update(remainingMs, ArchivePage.NORMAL);
  }

  /** Returns the last emitted timer text. */
  public String getText() {
    // text is null until the first update, so EMPTY_TIME is shown instead.
    return hasValue ? text : EMPTY_TIME;
  }

  /** Returns the last emitted timer urgency. */
  public ArchivePage getUrgency() {
    // NORMAL before any update and after reset.
    return urgency;
  }

  /** Returns whether this timer has a value. */
  public boolean isSet() {
    return hasValue;
  }

  /** Clears emitted timer state. */
  public void reset() {
    // After reset, the next update always reports a change, even when the values are the same.
    text = null;
    urgency = ArchivePage.NORMAL;
    hasValue = false;
  }
}
