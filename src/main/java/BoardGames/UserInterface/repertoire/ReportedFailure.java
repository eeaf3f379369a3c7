package BoardGames.UserInterface.repertoire;

/** The failure reported when a part of the main window stops; it carries the original failure as its
    cause. */
final class ReportedFailure extends RuntimeException
  {
    ReportedFailure(final String in_why, final Throwable in_cause)
    {
      // in_why becomes the message and in_cause the cause, unchanged.
      super(in_why, in_cause);
    }

  }
