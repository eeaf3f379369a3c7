package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Shared Online timer policy helpers.
 */
public final class TimeFormat {

  /** Timer display used for a missing value. */
  public static final String EMPTY_TIME = "--:--";

  /** Separator inserted between two timer values. */
  public static final String SEPARATOR = " / ";

  private static final long SHORT_THRESHOLD_MS = 30_000L;
  private static final long LONG_THRESHOLD_MS = 4L * 60L * 60L * 1_000L;
  private static final long DAY_THRESHOLD_MS = 24L * 60L * 60L * 1_000L;

  private TimeFormat() {
    // Stateless utility.
  }

  /**
   * Formats a duration in milliseconds; negative values give {@link #EMPTY_TIME}.
   */
  public static String formatDuration(long ms) {
    // Negative durations have no display value.
    if (ms < 0) {
      return EMPTY_TIME;
    }

    // Truncating division drops partial units, so 59,999 ms shows 0:59. Example: 90,061,000 ms
    // gives 90,061 s, 1,501 min, 25 h and 1 day, shown as "1d 1h".
    long total = ms / 1_000;
    long minutes = total / 60;
    long hours = minutes / 60;
    long days = hours / 24;

    if (days > 0) {
      return days + "d " + (hours % 24) + "h";
    }
    // Example: 3,725,000 ms gives 62 min, shown as "1h 02m". Seconds drop out once hours show.
    if (hours > 0) {
      long min = minutes % 60;
      // Pads minutes to two digits.
      return hours + "h " + (min < 10 ? "0" : "") + min + "m";
    }

    // Under an hour, minutes are not padded. Example: 65,000 ms shows "1:05".
    long seconds = total % 60;
    // Pads seconds to two digits.
    return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
  }

  /** Formats two durations joined by the separator. */
  public static String formatRange(long playerMs, long opponentMs) {
    return formatDuration(playerMs) + SEPARATOR + formatDuration(opponentMs);
  }

  /**
   * Returns the difference of the two values, at least zero.
   */
  public static long remaining(long dueTimestamp, long nowTimestamp) {
    // Past-due values clamp to 0, so formatDuration never gets a negative value from here.
    return Math.max(0, dueTimestamp - nowTimestamp);
  }

  /**
   * Returns the first value unchanged when the second is not positive, else the difference at
   * least zero.
   */
  public static long remainingOrElse(long dueTimestamp, long nowTimestamp) {
    // A now of zero or less returns dueTimestamp unclamped, so the result may be negative.
    if (nowTimestamp <= 0) {
      return dueTimestamp;
    }
    return Math.max(0, dueTimestamp - nowTimestamp);
  }

  /** Maps one remaining duration to the Online timer urgency scheme. */
  public static ArchivePage urgencyFor(boolean isPreemptive, long remainingMs) {
    // Negative remaining time stays NORMAL.
    if (remainingMs < 0) {
      return ArchivePage.NORMAL;
    }

    // Non-preemptive timers turn CRITICAL under 30 s and never show WARNING. Preemptive timers
    // turn CRITICAL under 4 h and show WARNING under 24 h.
    boolean shortCritical = !isPreemptive && remainingMs < SHORT_THRESHOLD_MS;
    boolean longCritical = isPreemptive && remainingMs < LONG_THRESHOLD_MS;
    if (shortCritical || longCritical) {
      return ArchivePage.CRITICAL;
    }

    boolean day = isPreemptive && remainingMs < DAY_THRESHOLD_MS;
    if (day) {
      return ArchivePage.WARNING;
    }

    return ArchivePage.NORMAL;
  }

  /**
   * Maps a remaining duration to the urgency scheme using separate flags for the short and long
   * thresholds.
   */
  public static ArchivePage urgencyForPair(boolean isLocalPreemptive, boolean isOpponentPreemptive, long localRemainingMs) {
    if (localRemainingMs < 0) {
      return ArchivePage.NORMAL;
    }

    // The 30 s rule follows the local flag, while the 4 h and 24 h rules follow the opponent flag.
    // Both flags can apply at once.
    boolean shortCritical = isLocalPreemptive && localRemainingMs < SHORT_THRESHOLD_MS;
    boolean longCritical = isOpponentPreemptive && localRemainingMs < LONG_THRESHOLD_MS;
    if (shortCritical || longCritical) {
      return ArchivePage.CRITICAL;
    }

    boolean day = isOpponentPreemptive && localRemainingMs < DAY_THRESHOLD_MS;
    if (day) {
      return ArchivePage.WARNING;
    }

    return ArchivePage.NORMAL;
  }
}
