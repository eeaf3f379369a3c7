package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Dialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogSeverity;

import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.WordedFailure;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Threading.Scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Consumer;

/** Logs, files and shows warnings about failures in the main window.

    <p>Warnings reported before {@link #flushPending} has run are queued; afterwards each one is shown
    through the application's scheduler. A failure whose cause chain holds a
    {@link RejectedExecutionException} goes to the current thread's uncaught-exception handler instead.
    Once the host's lifecycle is closed, reports are dropped. */
final class FailureReporter
{
  private static final String mainBoardName = "Main board";
  private static final String appearanceFailureMessage = "The main window's appearance could not be applied";
  static final String toolbarFailureMessage =
    "The toolbar could not be shown because its pictures could not be read. "
    + "Choose another toolbar in Change Appearance, then restart the application.";
  static final String chosenCommandLabel = "The command you chose";
  /**
   * At most this many distinct command-failure warnings are recorded at once; pruneWarnings frees
   * room as warnings stop being queued or open.
   */
  private static final int maxDistinctWarnings = 3;
  private static final String commandFailurePrefix = "A command failed with an internal error: ";
  private static final String warningFailureMessage = "The main window could not show a warning";
  private static final String crashReportFailureMessage =
    "The main window could not file a crash report";
  //  Bounds the walk along a cause chain, so a cyclic chain ends like an over-deep one.
  private static final int maxCauseDepth = 16;
  private static final String presentationFailurePrefix = "Toolkit shell presentation failed\n";
  //  Longest stack trace handed to a presenter; a longer one is cut and ends with truncationSuffix.
  static final int maxTraceLength = 16_000;
  private static final String truncationSuffix = "\n... stack trace truncated";
  private static final String warningIdPrefix = "warning";
  private static final String partFailureMessage = "A part of the main window failed";

  private final BoardShell host;
  /**
   * pendingMessages, flushed, shownWarnings, warningIds and warningCounter are read and written
   * only while holding host.stateLock.
   */
  private final List<String> pendingMessages = new ArrayList<>();
  private boolean flushed;
  private final Set<String> shownWarnings = new HashSet<>();
  private final Map<String, String> warningIds = new HashMap<>();
  private long warningCounter;

  FailureReporter(final BoardShell in_host)
  {
    host = in_host;
  }

  /** Reports that the toolbar could not be drawn because its pictures could not be read. The failure
      is logged in English and the player is told, in their language, to choose another toolbar. */
  void reportToolbarFailure(final RuntimeException in_failure)
  {
    // The English message goes to the log and the crash report, with the toolbar failure kept as
    // the cause.
    IllegalStateException fault = new IllegalStateException(toolbarFailureMessage, in_failure);
    logFailure(toolbarFailureMessage, fault);
    BoardGameLocalization dictionary = DialogMessages.localizationOf(host.application);
    String change = DialogMessages.cleanTitle(dictionary.OPTIONS_CHANGE_APPEARANCE.text());
    report(DialogMessages.formatMessage(dictionary.WARNING_TOOLBAR_UNAVAILABLE.text(), change), fault);
  }

  /** Reports that a part of the window stopped updating. The warning names the part by its localized
      title, or by {@code in_why} when no title is given. */
  void reportPartStopped(final String in_why, final CommonLibrary.Properties.Text.LocalizedText in_part,
           final Throwable in_cause)
  {
    String why = in_why
      + " has stopped updating. Its last view may be out of date. Save your work and restart"
      + " the application.";
    ReportedFailure report = new ReportedFailure(why, in_cause);
    report(partStoppedMessage(in_why, in_part), report);
  }

  private String partStoppedMessage(final String in_why, final CommonLibrary.Properties.Text.LocalizedText in_part)
  {
    BoardGameLocalization dictionary = DialogMessages.localizationOf(host.application);
    String part = DialogMessages.cleanTitle(in_part == null ? in_why : in_part.text());
    return DialogMessages.formatMessage(dictionary.WARNING_PART_STOPPED.text(), part);
  }

  /** Logs that the main window's appearance could not be applied and, when {@code in_shutdown} is
      set, posts a failure notice to the user-interface thread. */
  void reportMainWindowFailure(final Throwable in_failure, final boolean in_shutdown)
  {
    logFailure(appearanceFailureMessage, in_failure);
    if (!in_shutdown)
    {
      return;
    }
    postToUiThread(new FailureNotice(
      host, in_failure), in_failure);
  }

  /** Passes a board's failure on to the board failure handling, with any failure the lifecycle has
      already recorded for the target attached as suppressed. */
  void reportTargetFailure(final BoardPanel<?> in_board, final Object in_target, final Throwable in_failure)
  {
    // Throwable.addSuppressed throws when given the throwable itself, so a recorded failure
    // identical to in_failure is not attached.
    final Throwable override = host.lifecycle.failureFor(in_target);
    if (override != null && override != in_failure)
    {
      in_failure.addSuppressed(override);
    }
    host.feed.reportPanelFailure(in_board, in_failure);
  }

  /** Logs a failure that a part of the main window caught and does not rethrow. */
  void reportFailure(final Throwable in_failure)
  {
    logFailure(partFailureMessage, in_failure);
  }

  /** Logs a message about a failure that a part of the main window caught; the failure may be null. */
  void reportFailure(final String in_message, final Throwable in_failure)
  {
    logFailure(in_message, in_failure);
  }

  /** Writes a message and an optional failure to the application's logger, or to standard error when
      there is no logger. */
  void logFailure(final String in_what, final Throwable in_failure)
  {
    CommonLibrary.Logging.Logger logger = host.application.deferredActions;
    // With no logger, the message and any stack trace go to standard error.
    if (logger == null)
    {
      System.err.println(in_what);
      if (in_failure != null)
      {
        in_failure.printStackTrace(System.err);
      }
      return;
    }
    if (in_failure == null)
    {
      logger.log(in_what);
    }
    else
    {
      logger.logFailure(in_what, in_failure);
    }
  }

  /** Reports that a part of the window stopped updating, named by its localized title (as
      {@link #reportPartStopped}). */
  void report(final String in_why, final CommonLibrary.Properties.Text.LocalizedText in_part,
           final Throwable in_cause)
  {
    reportPartStopped(in_why, in_part, in_cause);
  }

  /** Reports a failure with the sentence worded for the reader when it carries one, else its own
      message. */
  void report(final Throwable in_failure)
  {
    Throwable failure = Objects.requireNonNull(in_failure, "failure");
    String message = failure instanceof WordedFailure worded ? worded.readerSentence() : failure.getMessage();
    report(message == null || message.isBlank() ? partFailureMessage : message, failure);
  }

  /** Logs the failure and runs the action that tells the user of it, on the user-interface thread. */
  void reportWithAction(final Runnable in_action, final Throwable in_failure)
  {
    logFailure(partFailureMessage, in_failure);
    runOrDefer(Objects.requireNonNull(in_action, "action"), in_failure);
  }

  /** Reports that the named part stopped, without a localized title for it. */
  void reportStoppedPart(final String in_why, final Throwable in_failure)
  {
    reportWithPartLabel(in_why, new NoLocalization(), in_failure);
  }

  private void reportWithPartLabel(final String in_part,
           final TitleResolver in_label, final Throwable in_failure)
  {
    ReportedFailure detail = prepareFailure(in_part, in_failure);
    if (detail != null)
    {
      postPartFailure(
        in_part, in_label, detail);
    }
  }

  void reportBoardFailure(final Throwable in_failure)
  {
    ReportedFailure detail = prepareFailure(
      mainBoardName, in_failure);
    if (detail == null)
    {
      return;
    }
    BoardPartLabel label = new BoardPartLabel();
    postToUiThread(new PartFailureTask(
      host, mainBoardName, label, detail), detail);
  }

  /** Wraps a part's failure and schedules the shutdown notice. Returns null, doing nothing, once the
      host's lifecycle is closed. */
  private ReportedFailure prepareFailure(final String in_part, final Throwable in_failure)
  {
    String part = Objects.requireNonNull(in_part, "partName");
    Throwable cause = Objects.requireNonNull(in_failure, "failure");
    synchronized (host.lock)
    {
      // Once the lifecycle is closed, nothing is wrapped, scheduled or shown.
      if (host.lifecycle.closed)
      {
        return null;
      }
    }

    String why = part
      + " has stopped updating. Its last view may be out of date. Save your work and restart"
      + " the application.";
    ReportedFailure detail = new ReportedFailure(why, cause);
    // If the scheduler refuses the notice, the refusal is attached to detail and detail goes to
    // the uncaught-exception handler.
    runOrDefer(new ShutdownNotice(host), detail);
    return detail;
  }

  private void postPartFailure(final String in_part,
           final TitleResolver in_label, final Throwable in_failure)
  {
    runOrDefer(new PartFailureTask(
      host, in_part, in_label, in_failure), in_failure);
  }

  /** Runs the action at once when called on the scheduler's thread, and posts it there otherwise. */
  void runOrDefer(final Runnable in_action, final Throwable in_failure)
  {
    Scheduler timer = host.application.scheduler();
    // On the scheduler's thread, the action has run by the time this method returns.
    if (timer.isCurrentThread())
    {
      in_action.run();
      return;
    }
    postToUiThread(in_action, in_failure);
  }

  void postToUiThread(final Runnable in_reaction, final Throwable in_report)
  {
    Scheduler timer = host.application.scheduler();
    try
    {
      timer.post(in_reaction);
    }
    //  When the scheduler refuses the task, the refusal is logged, or attached to the reported
    //  failure, which then goes to the uncaught-exception handler.
    catch (final RejectedExecutionException in_rejected)
    {
      // With no failure to attach the refusal to, it is only logged.
      if (in_report == null)
      {
        logFailure(warningFailureMessage, in_rejected);
        return;
      }
      in_report.addSuppressed(in_rejected);
      dispatchUncaught(in_report);
    }
  }

  /** Schedules the shutdown notice and hands the failure to the current thread's uncaught-exception
      handler. */
  void reportUncaught(final Throwable in_failure)
  {
    runOrDefer(new ShutdownNotice(host), in_failure);
    dispatchUncaught(in_failure);
  }

  private static void dispatchUncaught(final Throwable in_failure)
  {
    Thread thread = Thread.currentThread();
    // The handler of the current thread is used, not that of the thread that failed.
    thread.getUncaughtExceptionHandler().uncaughtException(thread, in_failure);
  }

  /** Files a crash report for the failure, if any, and shows the message, or queues it while the
      window is not ready yet. */
  void report(final String in_message, final Throwable in_throwable)
  {
    // The closed check comes first, so no crash report is filed after close.
    synchronized (host.lock)
    {
      if (host.lifecycle.closed)
      {
        return;
      }
    }
    if (in_throwable != null)
    {
      // A rejection anywhere in the cause chain skips both the crash report and the warning.
      if (hasRejectedCause(in_throwable))
      {
        dispatchUncaught(in_throwable);
        return;
      }
      fileCrashReport(in_throwable);
    }
    synchronized (host.lock)
    {
      // Queued messages lose their throwable, so flushPending shows them with none attached.
      if (!flushed)
      {
        pendingMessages.add(in_message);
        return;
      }
    }
    showWarning(in_message, in_throwable);
  }

  void flushPending()
  {
    List<String> ready;
    synchronized (host.lock)
    {
      // Setting the flag and draining the queue under one lock means a concurrent report either
      // lands in the copied queue or sees flushed set, and is never lost.
      flushed = true;
      ready = List.copyOf(pendingMessages);
      pendingMessages.clear();
    }
    // The warnings are shown outside the lock, in the order they were reported.
    for (String message : ready)
    {
      showWarning(message, null);
    }
  }

  private void showWarning(final String message, final Throwable in_throwable)
  {
    runOrDefer(new WarningTask(host, message), in_throwable);
  }

  private void fileCrashReport(final Throwable in_failure)
  {
    try
    {
      host.crashReporter.file(in_failure);
    }
    catch (RuntimeException | LinkageError in_cause)
    {
      logFailure(crashReportFailureMessage, in_cause);
    }
  }

  private static boolean hasRejectedCause(final Throwable in_failure)
  {
    Throwable thrown = in_failure;
    // At most maxCauseDepth links are checked, so a rejection deeper than 16 causes is not found
    // and a cyclic chain still ends.
    for (int depth = 0; thrown != null && depth < maxCauseDepth;
           thrown = thrown.getCause(), depth++)
    {
      if (thrown instanceof RejectedExecutionException)
      {
        return true;
      }
    }
    return false;
  }

  /** Reports a failed command that is known by its caption. */
  void reportNamedCommandFailure(final String caption, final RuntimeException in_failure)
  {
    RuntimeException failure = Objects.requireNonNull(in_failure, "failure");
    runOrDefer(new CommandFailureTask(host, caption, null, failure), failure);
  }

  /** Reports a failed command. */
  void reportCommandFailure(final Command<?> in_command, final RuntimeException in_failure)
  {
    Command<?> command = Objects.requireNonNull(in_command, "command");
    RuntimeException failure = Objects.requireNonNull(in_failure, "failure");
    runOrDefer(new CommandFailureTask(host, null, command, failure), failure);
  }

  /** Looks up the command's label in the command catalogue. Returns null when there is no catalogue
      or the lookup fails; a failed lookup is attached to {@code in_failure}. */
  String describeCommand(final Command<?> in_command,
           final RuntimeException in_failure)
  {
    CommandCatalogue catalogue = host.components.getSession();
    if (catalogue == null)
    {
      return null;
    }
    try
    {
      return catalogue.labelFor(in_command);
    }
    catch (final RuntimeException in_describeFailure)
    {
      in_failure.addSuppressed(in_describeFailure);
      return null;
    }
  }

  void reportRuntimeFailure(final String caption, final RuntimeException in_failure)
  {
    String name = DialogMessages.cleanTitle(caption);
    // The log names the English caption, or chosenCommandLabel when the cleaned caption is blank.
    logFailure(commandFailurePrefix
      + (name.isBlank() ? chosenCommandLabel : name), in_failure);
    if (hasRejectedCause(in_failure))
    {
      dispatchUncaught(in_failure);
      return;
    }
    BoardGameLocalization dictionary = DialogMessages.localizationOf(host.application);
    String action = chooseCommandLabel(dictionary, caption, name);
    String gameName = dictionary.GAME_NAME.text();
    String fact = DialogMessages.formatMessage(dictionary.WARNING_COMMAND_FAILED.text(), gameName);
    String message = DialogMessages.prefixedSentence(dictionary.WARNING_CAPTIONED_SENTENCE.text(),
                       action, fact);
    // The open sessions are read before the lock is taken.
    List<String> openSessions = host.openSessions();
    boolean queueWarning;
    //  The budget check and the recording of the message happen under one lock.
    synchronized (host.lock)
    {
      if (host.lifecycle.closed)
      {
        return;
      }
      pruneWarnings(openSessions);
      // The size test runs first, so an over-budget message is never recorded. For example, with
      // three warnings still recorded after pruning, a fourth distinct one is dropped.
      queueWarning = shownWarnings.size() < maxDistinctWarnings && shownWarnings.add(message);
    }
    if (!queueWarning)
    {
      //  A repeated or over-budget warning is not shown again; only the crash report is filed.
      fileCrashReport(in_failure);
      return;
    }
    // report checks the lifecycle again and files the crash report itself.
    report(message, in_failure);
  }

  /**
   * Captions are compared in their English form; the known ones get localized text, and any other
   * caption is shown as its cleaned name.
   */
  private static String chooseCommandLabel(final BoardGameLocalization dictionary,
           final String caption, final String name)
  {
    String action;
    if (name.isBlank())
    {
      action = dictionary.WARNING_UNNAMED_COMMAND.text();
    }
    else if ("Your action on the board".equals(caption))
    {
      action = dictionary.WARNING_BOARD_ACTION.text();
    }
    else if ("The engine line you chose".equals(caption))
    {
      action = dictionary.ENGINE_LINE_CHOSEN.text();
    }
    else if ("The action you chose in the move list".equals(caption))
    {
      action = dictionary.WARNING_MOVE_LIST_ACTION.text();
    }
    else
    {
      action = name;
    }
    return action;
  }

  /** Forgets shown warnings that are neither still queued nor tied to a warning id of an open
      session. */
  private void pruneWarnings(final List<String> in_openSessions)
  {
    // The caller holds host.stateLock for the whole walk.
    Iterator<String> recorded = shownWarnings.iterator();
    while (recorded.hasNext())
    {
      String message = recorded.next();
      // A message still waiting for flushPending stays recorded, so it cannot be queued twice.
      if (pendingMessages.contains(message))
      {
        continue;
      }
      String id = warningIds.get(message);
      if (id != null && in_openSessions.contains(id))
      {
        continue;
      }
      recorded.remove();
    }
  }

  boolean showWarningDialog(final String message)
  {
    DialogBuilder builder = Dialog.builder(warningId(message), message);
    builder.severity(DialogSeverity.WARNING);
    Dialog dialog = builder.build();
    WarningDialogHandler handler = new WarningDialogHandler(
      host, message);
    return host.showDialog(dialog, handler);
  }

  /** Returns the message's warning id while that id is still an open session, or else a new one.
      Ids that are no longer open are dropped. */
  private String warningId(final String in_message)
  {
    List<String> openSessions = host.openSessions();
    synchronized (host.lock)
    {
      // The same message keeps its id only while that id is an open session.
      String id = warningIds.get(in_message);
      if (id != null && openSessions.contains(id))
      {
        return id;
      }
      // Removing through the values view drops every map entry whose id is no longer open.
      warningIds.values().retainAll(openSessions);
      // The counter only grows, so the ids run warning1, warning2, and so on, and are not reused
      // by this reporter.
      warningCounter++;
      id = warningIdPrefix + warningCounter;
      warningIds.put(in_message, id);
      return id;
    }
  }

  /** A snapshot of the warnings still waiting for {@link #flushPending}. */
  List<String> pendingMessages()
  {
    synchronized (host.lock)
    {
      return List.copyOf(pendingMessages);
    }
  }

  /** Passes the failure's stack trace, cut to {@link #maxTraceLength}, to the sink. When that fails,
      the sink's failure is attached to the original and both are printed to standard error. */
  static void presentFailure(final Consumer<String> in_sink, final Throwable in_header)
  {
    Consumer<String> sink = Objects.requireNonNull(in_sink, "log");
    Throwable original = Objects.requireNonNull(in_header, "primary");
    try
    {
      sink.accept(formatStackTrace(original));
    }
    catch (final RuntimeException | Error in_presentation)
    {
      // This guard avoids suppressing the original in itself, which addSuppressed rejects.
      if (in_presentation != original)
      {
        original.addSuppressed(in_presentation);
      }
      // strip removes the prefix's trailing newline, because println adds its own.
      System.err.println(presentationFailurePrefix.strip());
      in_header.printStackTrace(System.err);
    }
  }

  private static String formatStackTrace(final Throwable in_header)
  {
    StringWriter buffer = new StringWriter();
    PrintWriter printer = new PrintWriter(buffer);
    in_header.printStackTrace(printer);
    printer.flush();
    String trace = buffer.toString();
    // A trace of up to 16,000 characters is returned unchanged.
    if (trace.length() <= maxTraceLength)
    {
      return trace;
    }
    // The suffix is 26 characters long, so keep starts at 15,974 and the result is 16,000
    // characters, or 15,999 when a pair has to be kept whole.
    int keep = maxTraceLength - truncationSuffix.length();
    //  Never split a surrogate pair.
    if (Character.isHighSurrogate(trace.charAt(keep - 1)))
    {
      --keep;
    }
    return trace.substring(0, keep) + truncationSuffix;
  }

}
