package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

/**
 * Account-guarded {@link InboxService}: assembles an {@link InboxController} whose request
 * transform and attachment sink check the signed-in account through an {@link InboxGuard}, and
 * checks the guard around every request itself. Closing waits for a running request to finish.
 */
final class Inbox implements InboxService {
  static final String REFUSED_WORK_MESSAGE =
      "Inbox refused work after its signed-in account changed";

  private final Object lock = new Object();
  private final InboxController delegate;
  private final InboxGuard guard;
  /**
   * working and closed are read and written only under lock.
   */
  private boolean working;
  private boolean closed;

  private Inbox(InboxController delegate, InboxGuard guard) {
    this.delegate = delegate;
    this.guard = guard;
  }

  /** Opens the service with the application's request customizer and the default attachment writer. */
  static Inbox open(BoardGameApplication application) {
    return open(application, new ApplicationTransformAdapter(application), new AttachmentFileWriter());
  }

  /** Opens the service with the given request transform and attachment writer. */
  static Inbox open(BoardGameApplication application, RequestProcessor transform,
      AttachmentFileWriter attachmentWriter) {
    InboxAccount account = InboxAccount.load(application);
    InboxGuard guard = new InboxGuard(application, account);
    GuardedTransform guardedTransform = new GuardedTransform(transform, guard);
    GuardedSink guardedSink = new GuardedSink(attachmentWriter, guard);
    byte[] key = account.getChatKey();
    byte[] deletionKey = account.getDeletionKey();
    KeyedChatCipher cipher = new KeyedChatCipher(key, deletionKey);
    BoardGameLocalization localizer = application.localization;
    int maximumAttachmentBytes = account.getUserId();
    InboxController delegate = new InboxController(new ProtocolSerialClient(guardedTransform, application), localizer,
        maximumAttachmentBytes, cipher, guardedSink);
    return new Inbox(delegate, guard);
  }

  /**
   * Refuses work once closed; the account guard is checked before and after the request. A close
   * requested while the request runs takes effect when it finishes.
   */
  @Override
  public InboxPage fetchInbox(InboxRequest command, long nextAfterId) {
    synchronized (lock) {
      if (closed) {
        throw new IllegalStateException("the Inbox has closed");
      }
      // Set before the lock is released, so a shutdown that arrives during the request defers
      // closing the delegate.
      working = true;
    }
    try {
      guard.requireSignedIn();
      InboxPage result = delegate.handle(command, nextAfterId);
      // Checked again after the request, so a result fetched while the account changed is not
      // returned if this check throws.
      guard.requireSignedIn();
      return result;
    } finally {
      // Runs on failure too, so a deferred close still happens.
      finishRequest();
    }
  }

  @Override
  public void shutdown() {
    synchronized (lock) {
      if (closed) {
        return;
      }
      closed = true;
      // The running request closes the delegate in finishRequest.
      if (working) {
        return;
      }
    }
    // The delegate is closed outside the lock.
    delegate.close();
  }

  private void finishRequest() {
    synchronized (lock) {
      working = false;
      if (!closed) {
        return;
      }
    }
    delegate.close();
  }
}
