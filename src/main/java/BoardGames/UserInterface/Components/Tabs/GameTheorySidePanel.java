package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.NavigationIntent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionPresentation;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.HostedContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.PendingTask;
import ApplicationFramework.UserInterface.Toolkit.Controls.SidePanel;
import ApplicationFramework.UserInterface.Toolkit.Core.SubmissionClosedException;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ToolWindow;
import ApplicationFramework.UserInterface.UiExecutors;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Logging.Logger;
import CommonLibrary.Properties.Strings.LocalizedString;

import java.util.function.UnaryOperator;

/**
 * The Game Theory side tab.
 *
 * <p>The flags, the visibility facts and the stopped and closed facts are
 * guarded by a single monitor; the remaining working fields are used
 * without it.</p>
 */
public final class GameTheorySidePanel implements SidePanel,TabLoader,
     BoardPanel
{
  /** The panel's title. */
  public static final java.lang.String TITLE="Game Theory";

  /** The message of the failure reported when the tab stops. */
  static final java.lang.String STOPPED_MESSAGE=
   "Game Theory has stopped working and its tab was withdrawn. Save your "+
   "work and restart the application to use it again.";

  /** The flags pending before the first draw. */
  static final int INITIAL_FLAGS=37;

  /**
   * Equal to INITIAL_FLAGS; bit 1 is set, so it marks a running transaction's board as changed.
   */
  static final int SELECTION_FLAG=37;

  /**
   * Bit 1 is set, so it marks a running transaction's board as changed.
   */
  static final int VIEW_FLAG=39;

  /**
   * Bit 1 is clear; it never marks a running transaction's board.
   */
  static final int ZOOM_FLAG=38;

  /**
   * Bit 1 is clear; it never marks a running transaction's board.
   */
  static final int PAN_FLAG=36;

  /**
   * Bit 1 is clear; it never marks a running transaction's board.
   */
  static final int SCROLL_FLAG=12;

  /** The flag that marks the running transaction's board as changed. */
  private static final int RELOAD_FLAG=1;

  /** The flags raised again after a failed or stale request. */
  private static final int BOARD_FLAG=5;

  private static final java.lang.String STOPPED_NOTICE_TITLE=
   "Game Theory stopped working; its side tab was withdrawn";

  private static final java.lang.String READ_FAILURE_NOTICE=
   "Game Theory could not read or change the game for one request; "+
   "the tab stays open and says so";

  private static final java.lang.String OUTLINE_RELEASE_NOTICE=
   "Game Theory could not release its outline";

  private static final java.lang.String ICON_FAILURE_NOTICE=
   "Game Theory kept its status icons: the icon set could not be read "+
   "again";

  /**
   * Selects serialForKindZero; kindOfLayout gives it for dimension 1.
   */
  private static final int COUNTER_KIND_ZERO=0;

  /**
   * Selects serialForKindOne; kindOfLayout gives it for dimension 2.
   */
  private static final int COUNTER_KIND_ONE=1;

  /**
   * Selects serialForKindTwo; kindOfLayout gives it for dimension 4.
   */
  private static final int COUNTER_KIND_TWO=2;

  /**
   * Guards the flags, the visibility facts, the stopped and closed facts,
   * the end listener and the transaction slot.
   */
  private final java.lang.Object stateLock=new java.lang.Object();

  /** The engine. */
  private final GameTheoryTopology<?,?> topology;

  /** Where transactions run. */
  private final java.util.concurrent.Executor workers;

  /** The application log. */
  private final Logger applicationLog;

  /** Where the withdrawal notice lands. */
  private final BoardGames.UserInterface.Components.FailureReporter feed;

  /** The panel title for notices, resolved when one is raised. */
  private final java.util.function.Supplier<java.lang.String>
   titleSupplier;

  /** The presentation toward the toolkit. */
  private final TabPresenter presenter;

  /** The outline snapshot. */
  private OutlineTree snapshot;

  /** The lowest stamp a request may carry without being stale. */
  private long minimumStamp;

  /** The view handed out most recently. */
  private TabView currentView;

  /** The next stamp to hand to a view. */
  private long nextViewId=1;

  /**
   * The state the next view shows whenever a pass had nothing else to
   * show.
   */
  private TabState pendingNotice;

  /** Whether the next draw is to show the ended view. */
  private boolean endPending;

  /** The serial of the newest record request. */
  private long requestSerial;

  /**
   * The newest layout serial of each kind; a layout whose serial is no longer current is answered
   * empty.
   */
  private long serialForKindZero;

  private long serialForKindOne;

  private long serialForKindTwo;

  /** The transaction in flight. */
  private Transaction pendingTransaction;

  /** The topology preparation in flight, at most one. */
  private RunningRead runningRead;

  /** Whether a draw was put off while a transaction or preparation ran. */
  private boolean drainPending;

  /** The requests waiting for the running work to settle. */
  private final java.util.ArrayDeque<TabListener>
    queuedRequests=new java.util.ArrayDeque<>();

  /** The hosting content; present once the content is attached. */
  private ContentHost tabHost;

  /** Whether the panel was activated. */
  private boolean attached;

  /** The view delivered before activation; shown at activation. */
  private TabView deferredView;

  /** The serial of the newest icon read. */
  private long readSerial;

  /** Cancellation for the icon read in flight. */
  private PendingTask<java.util.List<RasterIcon>>
    readHandle;

  /** Icons read before activation; applied at activation. */
  private java.util.List<RasterIcon> deferredIcons;

  /** The flags not yet drawn. */
  private int pendingFlags=INITIAL_FLAGS;

  /** Whether the icon visibility was set since the last draw. */
  private boolean pendingRefresh;

  /** The icon visibility set last. */
  private boolean iconsVisible;

  /** Whether the enclosing window is interested in the panel. */
  private boolean interested;

  /** Whether the tab stopped after a failure. */
  private boolean stopped;

  /** Whether the end listener was run. */
  private boolean endNotified;

  /** Whether the tab was closed. */
  private boolean closed;

  /** The listener run when the tab stops. */
  private java.lang.Runnable endListener;

  /**
   * The view given here has stamp 0 and nextViewId starts at 1, so every view handed out later has
   * a higher stamp.
   */
  private GameTheorySidePanel(GameTheoryTopology<?,?> topology,
     OpeningView opening,java.util.concurrent.Executor workers,
     Logger applicationLog,
     BoardGames.UserInterface.Components.FailureReporter feed,
     java.util.function.Supplier<java.lang.String> titleSupplier,
     java.util.function.UnaryOperator<TabLoader> actionsRoute)
  {
    this.topology=topology;
    this.workers=workers;
    this.applicationLog=applicationLog;
    this.feed=feed;
    this.titleSupplier=titleSupplier;
    snapshot=OutlineTree.ofOpeningView(opening);
    // The staleness floor starts at the opening outline's revision; requests stamped below it are
    // stale from the start.
    minimumStamp=snapshot.getRevision();
    ArchiveRanking settings=opening.getInitialView();
    currentView=new TabView(0,snapshot,settings,TabState.CLEAR,false,null);
    // The route receives this tab before presenter is set. It may keep the reference, but while
    // apply runs it should not call methods that reach presenter.
    TabLoader actions=actionsRoute.apply(this);
    presenter=new TabPresenter(opening,snapshot,actions,feed);
    if(topology.getSource() instanceof GameTheoryTab model)
    {
      presenter.bindSourceChoice(model::sourceChoice);
      presenter.bindOwner(model.application::mainWindow);
    }
  }

  /**
   * Creates the tab over a live platform.
   *
   * @param application the application
   * @param feed where the withdrawal notice lands
   */
  public static GameTheorySidePanel createForApplication(
   BoardGameApplication application,
   BoardGames.UserInterface.Components.FailureReporter feed)
  {
    return createForApplication(application,feed,UnaryOperator.identity());
  }

  /**
   * Creates the tab over a live platform behind a replaceable actions
   * route.
   *
   * @param application the application
   * @param feed where the withdrawal notice lands
   * @param actionsRoute applied exactly once, around the newly bound
   *   tab
   */
  public static GameTheorySidePanel createForApplication(
   BoardGameApplication application,
   BoardGames.UserInterface.Components.FailureReporter feed,
   UnaryOperator<TabLoader> actionsRoute)
  {
    BoardGameApplication app=java.util.Objects.requireNonNull(application,
     "application");
    UnaryOperator<TabLoader> route=java.util.Objects.requireNonNull(
     actionsRoute,"actionsRoute");
    return create(GameOpenHandler.create(app,app.session),
     UiExecutors.BACKGROUND,app.applicationLog,feed,new ApplicationTitle(app),
     route);
  }

  /**
   * Creates the tab over a supplied environment.
   *
   * @param source the source
   * @param workers the executor
   * @param applicationLog the logger
   * @param feed where the withdrawal notice lands
   */
  public static <PositionType,MoveType> GameTheorySidePanel create(
   PositionSolver<PositionType,MoveType> source,
   java.util.concurrent.Executor workers,
   Logger applicationLog,
   BoardGames.UserInterface.Components.FailureReporter feed)
  {
    return create(source,workers,applicationLog,feed,
     new WithdrawnTabMessage(),UnaryOperator.identity());
  }

  private static <PositionType,MoveType> GameTheorySidePanel create(
   PositionSolver<PositionType,MoveType> source,
   java.util.concurrent.Executor workers,
   Logger applicationLog,
   BoardGames.UserInterface.Components.FailureReporter feed,
   java.util.function.Supplier<java.lang.String> titleSupplier,
   java.util.function.UnaryOperator<TabLoader> actionsRoute)
  {
    PositionSolver<PositionType,MoveType> src=java.util.Objects
      .requireNonNull(source,"source");
    java.util.function.UnaryOperator<TabLoader>
     route=java.util.Objects.requireNonNull(actionsRoute,"actionsRoute");
    java.util.concurrent.Executor exec=java.util.Objects
      .requireNonNull(workers,"workers");
    Logger log=java.util.Objects
      .requireNonNull(applicationLog,"applicationLog");
    BoardGames.UserInterface.Components.FailureReporter fb=java.util.Objects
      .requireNonNull(feed,"feed");
    GameTheoryTopology<PositionType,MoveType> topology=new
      GameTheoryTopology<>(src);
    OpeningView settings=src.getSettings();
    return new GameTheorySidePanel(topology,settings,exec,log,fb,
     titleSupplier,route);
  }

  /** The panel's title within the window. */
  @Override
  public java.lang.String title()
  {
    return TITLE;
  }

  /** The localized names. */
  @Override
  public LocalizedString localizedNames(
   BoardGameLocalization localization)
  {
    return localization.WINDOWS_GAME_THEORY;
  }

  /** The panel contents. */
  @Override
  public java.util.List<Control> children()
  {
    return presenter.getControls();
  }

  /** The actions' presentation. */
  public ActionPresentation getPresentation()
  {
    return presenter.getPresentation();
  }

  /**
   * Whether the panel responds: false once the tab stopped or was
   * closed.
   */
  public boolean isInteractive()
  {
    synchronized(stateLock)
    {
      return !stopped&&!closed;
    }
  }

  /** The accumulated flags; zero when all were drawn. */
  public int getPendingFlags()
  {
    synchronized(stateLock)
    {
      return pendingFlags;
    }
  }

  /** The icon visibility set last. */
  public boolean isIconsVisible()
  {
    synchronized(stateLock)
    {
      return iconsVisible;
    }
  }

  /** Raises the selection flags. */
  public void requestSelection()
  {
    addFlags(SELECTION_FLAG);
  }

  /** Raises the view flags. */
  public void requestViewChange()
  {
    addFlags(VIEW_FLAG);
  }

  /** Raises the zoom flags. */
  public void requestZoom()
  {
    addFlags(ZOOM_FLAG);
  }

  /** Raises the pan flags. */
  public void requestPan()
  {
    addFlags(PAN_FLAG);
  }

  /** Raises the scroll flags. */
  public void requestScroll()
  {
    addFlags(SCROLL_FLAG);
  }

  /**
   * Reads the status icons: on the host's workers once a host exists,
   * in place before that. A new read cancels its predecessor; only the
   * newest read is applied.
   *
   * @param reading the reading
   * @throws java.lang.NullPointerException with a null reading
   */
  public void loadIcons(
   java.util.concurrent.Callable<java.util.List<RasterIcon>> reading)
  {
    java.util.concurrent.Callable<java.util.List<RasterIcon>> read=
      java.util.Objects.requireNonNull(reading,"reading");
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
    }
    // The serial is advanced before the old read is cancelled. A predecessor that completes anyway
    // then fails the serial check in finishIconRead and is dropped.
    readSerial++;
      long requestSerial=readSerial;
    PendingTask<java.util.List<RasterIcon>> postponed=readHandle;
    readHandle=null;
    if(postponed!=null)
      postponed.cancel();
    ContentHost host=tabHost;
    // Before a content is attached, the read runs on the calling thread and its icons are applied
    // or deferred before this returns.
    if(host==null)
    {
      runIconRead(read,requestSerial);
      return;
    }
    readHandle=host.submit(read,new IconReadCallback(this,requestSerial),
     workers);
  }

  private void runIconRead(
   java.util.concurrent.Callable<java.util.List<RasterIcon>> reading,
   long requestSerial)
  {
    java.util.List<RasterIcon> icons;
    try
    {
      icons=reading.call();
    }
    catch(Exception error)
    {
      finishIconRead(requestSerial,null,error);
      return;
    }
    finishIconRead(requestSerial,icons,null);
  }

  void finishIconRead(long requestSerial,
   java.util.List<RasterIcon> icons,Throwable failure)
  {
    // Only the newest read is applied; older completions are ignored and leave readHandle alone.
    if(requestSerial!=readSerial)
      return;
    readHandle=null;
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
    }
    if(failure!=null)
    {
      // Errors from the read are rethrown. Other failures are logged and the current icons stay.
      if(failure instanceof java.lang.Error)
        throw (java.lang.Error)failure;
      logFailure(ICON_FAILURE_NOTICE,failure);
      return;
    }
    if(!attached)
    {
      // Before activation only the newest icons are kept; activate applies them.
      deferredIcons=icons;
      return;
    }
    applyIcons(icons);
  }

  private void cancelIconRead()
  {
    PendingTask<java.util.List<RasterIcon>> postponed=readHandle;
    readHandle=null;
    // Deferred icons are dropped too, so activate does not apply icons read before the tab closed
    // or stopped.
    deferredIcons=null;
    if(postponed!=null)
      postponed.cancel();
  }

  private void applyIcons(java.util.List<RasterIcon> icons)
  {
    java.util.concurrent.CompletionStage<java.lang.Boolean> update;
    try
    {
      update=presenter.applyIcons(icons);
    }
    catch(java.lang.IllegalArgumentException error)
    {
      logFailure(ICON_FAILURE_NOTICE,error);
      return;
    }
    update.whenComplete(new CompletionListener(this));
  }

  /** Raises the focus flag. */
  public void requestFocus()
  {
    // Bit 0x40 also makes viewFromOutcome fetch the current layout with the view.
    addFlags(64);
  }

  /**
   * The main window was shown: the tab is activated in it, and the view
   * flags are raised, so the tab draws its view in the shown window.
   *
   * @param window the shown window
   */
  public void onWindowShown(
   ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow window)
  {
    java.util.Objects.requireNonNull(window,"window");
    activate();
    requestViewChange();
  }

  /**
   * Takes a newly configured status-icon set: its icons are read as
   * {@link #loadIcons} reads them.
   *
   * @param icons the icon set
   */
  public void showView(IconLoader icons)
  {
    loadIcons(java.util.Objects.requireNonNull(icons,"icons"));
  }

  /** Disposes of the tab: the same as {@link #reset()}, which closes it for good. */
  public void dispose()
  {
    reset();
  }

  /** Raises the fit flag. */
  public void requestFit()
  {
    addFlags(32);
  }

  /** The tabs' content changed: raises the view flags, so the next draw reads it again, and asks the source started again for the page shown. */
  public void refresh()
  {
    requestViewChange();
    topology.restartSource();
    presenter.reload();
  }

  /**
   * The window came to the foreground: raises the selection flags, and with
   * focus also the focus flag.
   *
   * @param focus whether the tab is to take the focus too
   */
  public void setActive(boolean focus)
  {
    requestSelection();
    if(focus)
      requestFocus();
  }

  /**
   * Sets the icon visibility and lets the board know whenever the panel
   * is of interest.
   *
   * @param present whether the icons appear
   */
  public void setIconsVisible(boolean present)
  {
    boolean notify;
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
      pendingRefresh=true;
      iconsVisible=present;
      notify=interested;
    }
    // Like every call to the feed here, this runs after the lock is released.
    if(notify)
      feed.showPanel(this);
  }

  /**
   * Sets the interest of the enclosing window in the panel.
   *
   * @param value the enclosing window's observation of the panel
   */
  public void setInterested(boolean value)
  {
    boolean show;
    synchronized(stateLock)
    {
      // Interest is recorded even when stopped or closed. A draw is asked for only when flags or a
      // refresh are pending.
      interested=value;
      show=value&&!stopped&&!closed
       &&(pendingFlags!=0||pendingRefresh);
    }
    if(show)
      feed.showPanel(this);
  }

  /**
   * Binds the end listener; runs it at once when the tab already stopped.
   *
   * @param listener the listener
   * @throws java.lang.NullPointerException with a null listener
   * @throws java.lang.IllegalStateException with an already bound
   *     listener
   */
  public void setEndListener(java.lang.Runnable listener)
  {
    java.lang.Runnable verified=java.util.Objects.requireNonNull(
     listener,"listener");
    boolean ended;
    synchronized(stateLock)
    {
      // After close a listener is ignored, not bound; binding twice on a live tab throws.
      if(closed)
        return;
      if(endListener!=null)
        throw new java.lang.IllegalStateException("the Game Theory "+
         "tab's end listener is already bound");
      endListener=verified;
      // A tab that stopped before binding runs the listener here, once, outside the lock.
      ended=stopped&&!endNotified;
      if(ended)
        endNotified=true;
    }
    if(ended)
      verified.run();
  }

  /** Returns the view handed out most recently. */
  public TabView getCurrentView()
  {
    return currentView;
  }

  /** Acts on the flags just drawn and shows the resulting view, if any. */
  @Override
  public void update()
  {
    TabView view=takeNextView();
    if(view==null)
      return;
    showView(view);
  }

  /**
   * Shows the view, or keeps it for activation when the panel is not
   * active yet.
   *
   * @param view the view
   * @throws java.lang.NullPointerException with a null view
   */
  public void showView(TabView view)
  {
    TabView verified=java.util.Objects.requireNonNull(view,"view");
    if(!attached)
    {
      // Before activation only the newest view is kept; activate shows it.
      deferredView=verified;
      return;
    }
    applyView(verified);
  }

  /** Closes the tab. */
  @Override
  public void onRefresh()
  {
    reset();
  }

  /**
   * Binds the window and shows its view.
   *
   * @param tabWindow the window
   * @throws java.lang.NullPointerException with a null window
   */
  public void attachWindow(ToolWindow tabWindow)
  {
    ToolWindow window=java.util.Objects.requireNonNull(tabWindow,"window");
    presenter.bindWindow(window);
    // The window's view must be a TabView; acceptValue casts it.
    acceptValue(window.getView());
  }

  /**
   * The stamp of the outline the presenter shows.
   *
   * @return the value
   */
  long currentStamp()
  {
    return presenter.getStamp();
  }

  void attachContent(HostedContent content)
  {
    HostedContent tabContent=java.util.Objects.requireNonNull(content,
     "content");
    presenter.bindContent(tabContent);
    attach(tabContent);
  }

  /** Reloads the presenter's titles. */
  public void reloadPresentation()
  {
    presenter.reloadTitles();
  }

  /** Answers a reported intent. */
  @Override
  public java.util.concurrent.CompletionStage<TabPage> loadPage(
   NavigationIntent intent)
  {
    NavigationIntent verified=java.util.Objects.requireNonNull(intent,
     "intent");
    java.util.concurrent.CompletableFuture<TabPage>
     result=new java.util.concurrent.CompletableFuture<>();
    handleIntent(verified,result);
    return result;
  }

  /** Answers a record request; it supersedes every earlier one. */
  @Override
  public java.util.concurrent.CompletionStage<TabPage>
   loadPageByGeneration(long treeGeneration)
  {
    // The serial is advanced before handling, so a record request that is still pending or queued
    // finds its serial outdated and is answered empty.
    requestSerial++;
    long serial=requestSerial;
    long minimum=presenter.getStamp();
    java.util.concurrent.CompletableFuture<TabPage>
     result=new java.util.concurrent.CompletableFuture<>();
    handleRecordRequest(treeGeneration,serial,minimum,result);
    return result;
  }

  /** Performs an action on a record under the newest record request. */
  @Override
  public java.util.concurrent.CompletionStage<TabPage>
   loadPageByGenerationWith(long treeGeneration,PageRequest action)
  {
    PageRequest verified=java.util.Objects.requireNonNull(action,
     "action");
    // The serial is not advanced here. The action inherits the newest record request's serial and
    // loses out to any record request that arrives later.
    long serial=requestSerial;
    long minimum=presenter.getStamp();
    java.util.concurrent.CompletableFuture<TabPage>
     result=new java.util.concurrent.CompletableFuture<>();
    handleActionRequest(treeGeneration,verified,serial,minimum,result);
    return result;
  }

  /** Answers a reported layout. */
  @Override
  public java.util.concurrent.CompletionStage<TabPage>
   loadPageWith(BoardLayout layout)
  {
    BoardLayout verified=java.util.Objects.requireNonNull(layout,"layout");
    // Dimensions other than 1, 2 and 4 give kind -1. nextSerial then returns 0, and
    // handleLayoutRequest skips the overtaken check for that layout.
    int token=kindOfLayout(verified);
    long serial=nextSerial(token);
    java.util.concurrent.CompletableFuture<TabPage>
     result=new java.util.concurrent.CompletableFuture<>();
    handleLayoutRequest(verified,token,serial,result);
    return result;
  }

  /** Stops the tab because of a reported failure. */
  @Override
  public void fail(java.lang.Throwable failure)
  {
    reportFailure(java.util.Objects.requireNonNull(failure,"failure"));
  }

  /**
   * Closes the tab: releases the outline, cancels the icon read and
   * answers every pending request. Idempotent.
   */
  @Override
  public void reset()
  {
    synchronized(stateLock)
    {
      if(closed)
        return;
      // closed is set under the lock before anything is released, so a second call returns at
      // once. stop, loadIcons and addFlags see the tab as closed from here on.
      closed=true;
      // The listener is dropped so that a later stop does not run it.
      endListener=null;
    }
    releaseOutline();
    cancelIconRead();
    RunningRead postponed=runningRead;
    runningRead=null;
    // closed is true at this point, so the read's listener is answered true, like the queue below.
    if(postponed!=null)
      postponed.listener.onVisibilityChanged(closed);
    Transaction snapshotTask=pendingTransaction;
    pendingTransaction=null;
    if(snapshotTask!=null)
    {
      if(snapshotTask.cancellation!=null)
        snapshotTask.cancellation.cancel();
      snapshotTask.listener.onVisibilityChanged(true);
    }
    failQueued(true);
  }

  /**
   * Adds flags and lets the board know about it whenever the panel is
   * of interest.
   */
  private void addFlags(int flags)
  {
    boolean notify;
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
      // Flags accumulate by bitwise OR, so raising a flag that is already pending changes nothing.
      // For example, 37 and then 38 leave 39 pending.
      pendingFlags|=flags;
      // Only flags with bit 1 set mark the running transaction's board as changed. SELECTION_FLAG
      // (37), VIEW_FLAG (39) and BOARD_FLAG (5) have it; ZOOM_FLAG (38), PAN_FLAG (36),
      // SCROLL_FLAG (12), 64 and 32 do not.
      if(pendingTransaction!=null&&(flags&RELOAD_FLAG)!=0)
        pendingTransaction.boardChanged=true;
      notify=interested;
    }
    if(notify)
      feed.showPanel(this);
  }

  /**
   * The next view, after the tab has acted on the flags just drawn; null
   * when there is none or the work is put off.
   */
  private TabView takeNextView()
  {
    synchronized(stateLock)
    {
      if(closed)
        return null;
    }
    // This is checked before the stopped test below, so a stopped tab still hands out its ended
    // view once. After that, a stopped tab draws nothing.
    if(endPending)
    {
      endPending=false;
      return endedView();
    }
    // While a transaction or preparation runs, the flags stay pending and the draw is only noted.
    // finishTransaction and onReadFinished ask for a draw again once nothing runs.
    if(pendingTransaction!=null||runningRead!=null)
    {
      drainPending=true;
      return null;
    }
    int flags;
    boolean refresh;
    boolean iconsValue;
    synchronized(stateLock)
    {
      if(stopped||!interested)
        return null;
      // Flags, refresh and visibility are taken under one lock. A flag raised right after this is
      // kept for the next draw rather than lost.
      flags=pendingFlags;
      pendingFlags=0;
      refresh=pendingRefresh;
      pendingRefresh=false;
      iconsValue=iconsVisible;
    }
    if(flags!=0||refresh)
    {
      // A false result means the preparation had already settled, so the view is built now.
      // Otherwise the FlaggedRequest carries the taken flags, and a failed or cancelled request
      // raises them again.
      if(!dispatchRequest(new FlaggedRequest(this,
        flags,refresh,iconsValue)))
        return buildView(flags,refresh,iconsValue);
      return null;
    }
    return takePendingState();
  }

  /**
   * Lets the request wait until the topology's preparation settles.
   *
   * @return false when the preparation is already done and the caller
   *   may go on at once; true when the request was queued, deferred or
   *   answered here
   */
  private boolean dispatchRequest(TabListener listener)
  {
    // At most one preparation is observed at a time; requests arriving meanwhile wait in the queue
    // until onReadFinished drains it.
    if(runningRead!=null)
    {
      queuedRequests.add(listener);
      return true;
    }
    try
    {
      java.util.concurrent.CompletionStage<java.lang.Void>
       radix=topology.prepare(workers);
      java.util.concurrent.CompletableFuture<?>
       settled=radix.toCompletableFuture();
      if(settled.isDone())
      {
        // For a preparation that failed or was cancelled, join throws a CompletionException or
        // CancellationException. Both are RuntimeExceptions and are handled by the first catch
        // below.
        settled.join();
        return false;
      }
      RunningRead observer=new RunningRead(this,listener);
      runningRead=observer;
      radix.whenComplete(observer);
      return true;
    }
    catch(RuntimeException|java.lang.LinkageError error)
    {
      handleRequestFailure(listener,error,false);
      return true;
    }
    catch(java.lang.Error error)
    {
      listener.onVisibilityChanged(false);
      stopWithEndedView(error);
      throw error;
    }
  }

  private void handleRequestFailure(TabListener listener,
   java.lang.Throwable cause,boolean startedByQueue)
  {
    java.lang.Throwable failure=unwrapCompletion(cause);
    // A LinkageError is handled like an ordinary read failure. Any other Error stops the tab.
    if(failure instanceof java.lang.Error&&
     !(failure instanceof java.lang.LinkageError))
    {
      listener.onVisibilityChanged(false);
      stopWithEndedView(failure);
      return;
    }
    if(failure instanceof java.util.concurrent.CancellationException)
    {
      boolean closingSource=failure instanceof
       GameTheoryTopology$SourceClosingException;
      // A cancelled request goes back to the queue only if it was started from the queue and the
      // source is not closing. Otherwise it is answered false, or, for a flagged request, its
      // flags are raised again.
      requeueRequest(listener,startedByQueue&&!closingSource);
      return;
    }
    logFailure(READ_FAILURE_NOTICE,failure);
    if(listener instanceof FlaggedRequest)
    {
      FlaggedRequest flagged=(FlaggedRequest)listener;
      addFlagsAndRefresh(flagged.getFlags(),flagged.isRefresh());
      showView(viewWithState(TabState.READ_FAILURE));
    }
    else
      listener.onVisibilityChanged(false);
  }

  private void requeueRequest(TabListener listener,boolean removeVisibility)
  {
    if(listener instanceof FlaggedRequest)
    {
      FlaggedRequest flagged=(FlaggedRequest)listener;
      addFlagsAndRefresh(flagged.getFlags(),flagged.isRefresh());
      if(removeVisibility)
        addFlags(BOARD_FLAG);
      return;
    }
    // A requeued request goes to the front, so it is the first to run at the next drain.
    if(removeVisibility)
      queuedRequests.addFirst(listener);
    else
      listener.onVisibilityChanged(false);
  }

  void onReadFinished(RunningRead observer,
   java.lang.Throwable cause)
  {
    // An observer that is no longer the running read is ignored. stop and reset clear runningRead
    // before its completion can arrive.
    if(observer!=runningRead)
      return;
    runningRead=null;
    if(cause==null)
      observer.listener.onActivated();
    else
      handleRequestFailure(observer.listener,cause,true);
    drainQueue();
    // A draw put off earlier is asked for only when neither a transaction nor a preparation runs.
    // Even then, only if there are pending flags or a pending refresh and the window is
    // interested.
    if(drainPending&&pendingTransaction==null&&runningRead==null)
    {
      drainPending=false;
      boolean show;
      synchronized(stateLock)
      {
        show=interested&&!stopped&&!closed
         &&(pendingFlags!=0||pendingRefresh);
      }
      if(show)
        feed.showPanel(this);
    }
  }

  /**
   * Builds the view that the drawn flags call for.
   *
   * @return the view; null when none is to be shown now
   */
  TabView buildView(int flags,boolean refresh,boolean iconsValue)
  {
    // Icon visibility is applied before the flags. A status-11 result re-raises the flags and the
    // refresh for a later pass.
    if(refresh)
    {
      TopologyOutcome outcome=topology.applyIconsVisible(iconsValue);
      if(outcome.isFatal())
        return viewForFailure(outcome);
      if(outcome.getStatus()==11)
        return viewForReadFailure(outcome,flags,true);
    }
    if(flags!=0)
    {
      TopologyOutcome outcome=topology.applyFlags(flags);
      if(outcome.isFatal())
        return viewForFailure(outcome);
      if(outcome.getStatus()==11)
        return viewForReadFailure(outcome,flags,false);
    }
    TopologyCursor cursor=topology.cursor();
    TopologyOutcome outcome=topology.read(cursor);
    // Status 14 carries a follow-home transaction. Its view arrives later through the FlagRequest
    // guard, not from this draw.
    if(outcome.getStatus()==14)
    {
      TabListener guard=new FlagRequest(this,flags);
      dispatchOutcome(outcome,guard);
      return null;
    }
    return viewFromOutcome(outcome,flags);
  }

  /** Renders an outcome as a view. */
  TabView viewFromOutcome(TopologyOutcome outcome,int flags)
  {
    int kind=outcome.getStatus();
    if(kind==1)
    {
      if(!applyOutcomeState(outcome))
        return endedView();
      BoardLayout dimension;
      if((flags&0x40)!=0)
      {
        // The focus flag also asks for the current layout.
        BoardLayout zero=new BoardLayout(0,0,0,0,0,0);
        TopologyOutcome layout=topology.layout(zero);
        if(layout.isFatal())
          return viewForFailure(layout);
        if(layout.getStatus()==11)
        {
          reportOutcomeError(layout);
          addFlagsAndRefresh(0x40,false);
        }
        dimension=layout.getLayout();
      }
      else
        dimension=null;
      ArchiveRanking settings=outcome.getSettings();
      // A full view supersedes any pending notice.
      pendingNotice=null;
      return newView(settings,TabState.CLEAR,dimension);
    }
    if(kind==2)
    {
      // The flags are raised again for a later pass.
      addFlags(flags);
      return null;
    }
    if(outcome.isFatal())
      return viewForFailure(outcome);
    if(kind==11)
      return viewForReadFailure(outcome,flags,false);
    if(kind==6)
      return viewWithState(TabState.OUTLINE_LIMIT);
    return viewWithState(TabState.OPERATION_FAILURE);
  }

  private TabView viewForReadFailure(TopologyOutcome outcome,int flags,
   boolean iconsRefresh)
  {
    reportOutcomeError(outcome);
    // With no flags drawn, BOARD_FLAG (5) is raised instead, so a pass that failed on the icon
    // refresh alone still retries a board read.
    addFlagsAndRefresh(flags!=0?flags:BOARD_FLAG,iconsRefresh);
    return viewWithState(TabState.READ_FAILURE);
  }

  /**
   * Unlike addFlags, this neither asks the feed for a draw nor marks a running transaction's board
   * as changed.
   */
  void addFlagsAndRefresh(int flags,boolean iconsRefresh)
  {
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
      pendingFlags|=flags;
      if(iconsRefresh)
        pendingRefresh=true;
    }
  }

  private void reportOutcomeError(TopologyOutcome outcome)
  {
    java.lang.Throwable error=outcome.getError();
    if(error!=null)
      logFailure(READ_FAILURE_NOTICE,error);
  }

  /**
   * Merges an outcome's patch into the snapshot at the outcome's stamp;
   * a resetting patch also raises the staleness floor. Without a patch,
   * the snapshot stays unchanged.
   *
   * @return false when the merge failed and the tab stopped
   */
  private boolean applyOutcomeState(TopologyOutcome outcome)
  {
    OutlinePatch patch=outcome.getPatch();
    if(patch==null)
      return true;
    // The patch is merged at the outcome's stamp. A merge that throws stops the tab, and callers
    // then answer with SUCCESS or the ended view.
    long revision=outcome.getStamp().value();
    try
    {
      snapshot=snapshot.applyPatch(revision,patch);
    }
    catch(java.lang.RuntimeException error)
    {
      stop(error);
      return false;
    }
    // A resetting patch raises the floor to the new revision. Intents, record requests and actions
    // stamped before the reset are then answered as stale or empty.
    if(patch.isReset())
      minimumStamp=snapshot.getRevision();
    return true;
  }

  /** Creates the next view. */
  private TabView newView(ArchiveRanking settings,TabState state,
   BoardLayout dimension)
  {
    // View stamps only grow, and currentView is always the view handed out last.
    long id=nextViewId++;
    currentView=new TabView(id,snapshot,settings,state,false,dimension);
    return currentView;
  }

  /** Creates a state-only view. */
  private TabView viewWithState(TabState state)
  {
    long id=nextViewId++;
    currentView=new TabView(id,null,null,state,false,null);
    return currentView;
  }

  /** The view of the pending state, once. */
  private TabView takePendingState()
  {
    TabState state=pendingNotice;
    if(state==null)
      return null;
    pendingNotice=null;
    return viewWithState(state);
  }

  private TabView endedView()
  {
    long id=nextViewId++;
    currentView=new TabView(id,null,null,TabState.ENDED,true,null);
    return currentView;
  }

  private TabView viewForFailure(TopologyOutcome outcome)
  {
    stop(failureOf(outcome));
    return endedView();
  }

  private static java.lang.Throwable failureOf(TopologyOutcome outcome)
  {
    java.lang.Throwable error=outcome.getError();
    if(error!=null)
      return error;
    int status=outcome.getStatus();
    // A fatal outcome without an error gets a synthesized one naming its status.
    return new java.lang.IllegalStateException("the Game Theory "+
     "outline closed with outcome "+status);
  }

  /**
   * Stops the tab once: logs the failure, reports it unless the tab is
   * closed, releases the outline, answers everything pending and runs
   * the end listener.
   */
  private void stop(java.lang.Throwable failure)
  {
    boolean reset;
    java.lang.Runnable listener;
    synchronized(stateLock)
    {
      if(stopped)
        return;
      stopped=true;
      // The failure is reported to the feed and the end listener runs only when the tab was not
      // closed first. A closed tab only logs.
      reset=!closed;
      listener=closed?null:endListener;
      // endNotified keeps setEndListener from running the listener a second time.
      if(listener!=null)
        endNotified=true;
    }
    TabLoadException cause=new TabLoadException(
     STOPPED_MESSAGE,failure);
    logFailure(STOPPED_NOTICE_TITLE,cause);
    if(reset)
    {
      java.lang.String title=titleSupplier.get();
      feed.reportSentence(title,cause);
    }
    releaseOutline();
    cancelIconRead();
    RunningRead postponed=runningRead;
    runningRead=null;
    // closed is passed as it stands, so the read's listener gets true only if the tab was closed
    // before it stopped.
    if(postponed!=null)
      postponed.listener.onVisibilityChanged(closed);
    Transaction snapshotTask=pendingTransaction;
    pendingTransaction=null;
    if(snapshotTask!=null)
      snapshotTask.listener.onVisibilityChanged(false);
    failQueued(false);
    // The end listener runs last, outside the lock, after everything pending was answered.
    if(listener!=null)
      listener.run();
  }

  /**
   * Stops the tab and asks for a draw, which then shows the ended view.
   */
  private void stopWithEndedView(java.lang.Throwable failure)
  {
    stop(failure);
    // endPending is set after stop, so the next draw shows the ended view. showPanel is asked for
    // regardless of the window's interest.
    endPending=true;
    feed.showPanel(this);
  }

  /** Displays the view's parts. */
  private void applyView(TabView view)
  {
    if(view.isEnded())
    {
      TabState notice=view.getState();
      presenter.showState(notice,true);
      presenter.showEnded();
      return;
    }
    OutlineTree published=view.getOutline();
    if(published!=null)
    {
      long currentStamp=presenter.getStamp();
      // An outline older than the one the presenter shows is dropped. One with an equal stamp is
      // shown again. The layout below is applied either way.
      boolean stale=published.getRevision()<currentStamp;
      if(!stale)
      {
        ArchiveRanking settings=view.getSettings();
        TabState notice=view.getState();
        presenter.showOutline(published,settings,notice)
          .whenComplete(new CompletionListener(this));
      }
    }
    else
      presenter.showState(view.getState(),false);
    BoardLayout dimension=view.getLayout();
    if(dimension!=null)
      presenter.applyLayout(dimension);
  }

  /**
   * Reacts to a failure forwarded by a completion chain: a closed
   * submission is ignored; any other failure stops a live tab.
   */
  void reportFailure(java.lang.Throwable cause)
  {
    java.lang.Throwable root=unwrapCompletion(cause);
    // A closed submission comes from a host that is going away and does not stop the tab.
    if(root instanceof SubmissionClosedException)
      return;
    synchronized(stateLock)
    {
      if(stopped||closed)
        return;
    }
    stopWithEndedView(root);
  }

  /** Strips the completion wrappers of a failure. */
  private static java.lang.Throwable unwrapCompletion(
   java.lang.Throwable failure)
  {
    java.lang.Throwable root=failure;
    // Nested CompletionExceptions are all removed. One without a cause is returned as it is.
    while(root instanceof java.util.concurrent.CompletionException)
    {
      java.lang.Throwable cause=root.getCause();
      if(cause==null)
        break;
      root=cause;
    }
    return root;
  }

  /**
   * Writes to the journal; a journal that itself fails leaves its trace
   * on the error output.
   *
   * @param message the message
   * @param error the error
   */
  private void logFailure(java.lang.String message,java.lang.Throwable error)
  {
    try
    {
      applicationLog.log(message,error);
    }
    catch(java.lang.RuntimeException|java.lang.LinkageError logError)
    {
      java.io.PrintStream output=java.lang.System.err;
      output.println(message);
      error.printStackTrace(output);
      logError.printStackTrace(output);
    }
  }

  static void completeEmpty(
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    result.complete(TabPage.empty());
  }

  static void completeWithStatus(
   java.util.concurrent.CompletableFuture<TabPage> result,
   SubmitOutcome status)
  {
    result.complete(TabPage.ofStatus(status));
  }

  private static void completeWithResult(
   java.util.concurrent.CompletableFuture<TabPage> result,
   boolean changed)
  {
    // A changed result is answered empty, any other with SUCCESS.
    if(changed)
      completeEmpty(result);
    else
      completeWithStatus(result,SubmitOutcome.SUCCESS);
  }

  private long nextSerial(int token)
  {
    if(token==COUNTER_KIND_ZERO)
      return ++serialForKindZero;
    if(token==COUNTER_KIND_ONE)
      return ++serialForKindOne;
    if(token==COUNTER_KIND_TWO)
      return ++serialForKindTwo;
    // An unknown kind moves no counter and yields serial 0.
    return 0;
  }

  private long currentSerial(int token)
  {
    if(token==COUNTER_KIND_ZERO)
      return serialForKindZero;
    if(token==COUNTER_KIND_ONE)
      return serialForKindOne;
    // Any kind other than 0 and 1 reads the kind-two counter; callers pass only kinds 0 to 2 here.
    return serialForKindTwo;
  }

  private static int kindOfLayout(BoardLayout layout)
  {
    int dimension=layout.getDimension();
    if(dimension==1)
      return COUNTER_KIND_ZERO;
    if(dimension==2)
      return COUNTER_KIND_ONE;
    if(dimension==4)
      return COUNTER_KIND_TWO;
    return -1;
  }

  /**
   * Completes a request once the tab is closed or stopped.
   *
   * @return true when the request may continue
   */
  private boolean completeIfClosed(
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    boolean closingSource;
    boolean stopping;
    synchronized(stateLock)
    {
      // closed wins over stopped. A closed tab answers empty, a stopped one answers SUCCESS, and
      // neither runs the request.
      closingSource=closed;
      stopping=stopped;
    }
    if(closingSource)
      completeEmpty(result);
    else if(stopping)
      completeWithStatus(result,SubmitOutcome.SUCCESS);
    return !closingSource&&!stopping;
  }

  void handleIntent(NavigationIntent intent,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(!completeIfClosed(result))
      return;
    IntentRequest request=new IntentRequest(this,intent,result);
    // During a transaction the intent waits in the queue. During a preparation, dispatchRequest
    // queues it instead.
    if(pendingTransaction!=null)
    {
      queuedRequests.add(request);
      return;
    }
    long target=intent.getTarget();
    // An intent stamped below the floor, or aimed at a node the snapshot lacks, is answered empty.
    boolean bySibling=intent.getStamp()>=minimumStamp
     &&snapshot.hasNode(target);
    if(!bySibling)
    {
      completeEmpty(result);
      return;
    }
    if(dispatchRequest(request))
      return;
    TopologyCursor cursor=topology.cursor();
    TopologyOutcome outcome=topology.select(cursor,target);
    dispatchOutcome(outcome,request);
  }

  /** Completes an intent from its settled outcome. */
  void completeFromOutcome(TopologyOutcome outcome,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(outcome.getStatus()==1)
    {
      if(!applyOutcomeState(outcome))
      {
        completeWithStatus(result,SubmitOutcome.SUCCESS);
        return;
      }
      result.complete(TabPage.ofOutline(snapshot));
      return;
    }
    completeLayoutOutcome(outcome,result);
  }

  void completeFromOutcomeAt(TopologyOutcome outcome,
   long requestSerial,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(outcome.getStatus()==1)
    {
      if(!applyOutcomeState(outcome))
      {
        completeWithStatus(result,SubmitOutcome.SUCCESS);
        return;
      }
      // The patch is merged even when a newer record request superseded this one; only the answer
      // is empty.
      if(requestSerial!=this.requestSerial)
      {
        completeEmpty(result);
        return;
      }
      ArchiveRanking settings=outcome.getSettings();
      result.complete(TabPage.ofOutlineAndSettings(snapshot,settings));
      return;
    }
    completeLayoutOutcome(outcome,result);
  }

  /** Performs an action on a record. */
  final void handleActionRequest(long targetGeneration,PageRequest request,
   long requestSerial,long minimumStamp,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(!completeIfClosed(result))
      return;
    Transaction active=pendingTransaction;
    // While an update transaction runs, the action is answered SUCCESS without being performed.
    // During a follow-home transaction it waits in the queue.
    if(active!=null&&!active.followedHome)
    {
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      return;
    }
    ActionRequest action=new ActionRequest(this,targetGeneration,
     request,requestSerial,minimumStamp,result);
    if(active!=null)
    {
      queuedRequests.add(action);
      return;
    }
    if(minimumStamp<this.minimumStamp)
    {
      completeWithStatus(result,SubmitOutcome.STALE_STATE);
      return;
    }
    if(dispatchRequest(action))
      return;
    TopologyCursor cursor=topology.cursor();
    TopologyOutcome outcome=topology.perform(cursor,targetGeneration,
     request);
    BookAction kind=request.getAction();
    // A status-5 outcome for an action that removes a position is answered POSITION_GONE, and the
    // board is read again.
    if(outcome.getStatus()==5&&GameTheoryTopology.removesPosition(kind))
    {
      completeWithStatus(result,SubmitOutcome.POSITION_GONE);
      addFlags(BOARD_FLAG);
      return;
    }
    dispatchOutcome(outcome,action);
  }

  /** Completes an action from its settled outcome. */
  final void completeActionOutcome(TopologyOutcome outcome,
   long requestSerial,java.util.concurrent.CompletableFuture<TabPage> result)
  {
    int status=outcome.getStatus();
    if(status==1)
    {
      if(!applyOutcomeState(outcome))
      {
        completeWithStatus(result,SubmitOutcome.SUCCESS);
        return;
      }
      ArchiveRanking record=outcome.getSettings();
      // A status-1 outcome without settings is answered empty and the board is read again.
      if(record==null)
      {
        reportOutcomeError(outcome);
        completeEmpty(result);
        addFlags(BOARD_FLAG);
        return;
      }
      // The action's serial is the record request that was newest when the action arrived. A newer
      // record request since then makes this answer empty, although the patch was already merged.
      if(this.requestSerial!=requestSerial)
      {
        completeEmpty(result);
        return;
      }
      result.complete(TabPage.ofOutlineAndSettings(snapshot,record));
      return;
    }
    // The tab stops first; the request is still answered so that its caller is not left waiting.
    if(outcome.isFatal())
    {
      stopWithEndedView(failureOf(outcome));
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      return;
    }
    if(status==11)
    {
      reportOutcomeError(outcome);
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      addFlags(BOARD_FLAG);
      return;
    }
    if(status==7||status==8)
    {
      completeWithStatus(result,statusOf(outcome));
      addFlags(BOARD_FLAG);
      return;
    }
    if(status==3||status==4||status==5)
    {
      completeWithStatus(result,SubmitOutcome.STALE_STATE);
      addFlags(BOARD_FLAG);
      return;
    }
    completeWithStatus(result,SubmitOutcome.SUCCESS);
  }

  private static SubmitOutcome statusOf(TopologyOutcome outcome)
  {
    SubmitOutcome status=outcome.getSubmitOutcome();
    return status!=null?status:SubmitOutcome.SUCCESS;
  }

  /**
   * Applies a reported layout; a layout whose serial was overtaken is
   * answered empty, and one arriving while work runs waits in the queue.
   */
  void handleLayoutRequest(BoardLayout layout,int token,
   long serial,java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(!completeIfClosed(result))
      return;
    // Only the newest layout of each kind is applied. An older one still waiting is answered
    // empty.
    if(token>=COUNTER_KIND_ZERO&&serial!=currentSerial(token))
    {
      completeEmpty(result);
      return;
    }
    // The layout is applied at once only when nothing runs. Otherwise it waits in the queue and is
    // checked again when drained.
    if(pendingTransaction==null&&runningRead==null)
    {
      TopologyOutcome outcome=topology.layout(layout);
      BoardLayout computed=outcome.getLayout();
      if(outcome.getStatus()==1&&computed!=null)
      {
        result.complete(TabPage.ofLayout(computed));
        return;
      }
      if(outcome.getStatus()==1)
      {
        completeEmpty(result);
        return;
      }
      completeLayoutOutcome(outcome,result);
      return;
    }
    LayoutRequest pending=new LayoutRequest(this,layout,token,
     serial,result);
    queuedRequests.add(pending);
  }

  void completeLayoutOutcome(TopologyOutcome outcome,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    int status=outcome.getStatus();
    if(outcome.isFatal())
    {
      stopWithEndedView(failureOf(outcome));
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      return;
    }
    if(status==11)
    {
      reportOutcomeError(outcome);
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      return;
    }
    if(status==6)
    {
      completeWithStatus(result,SubmitOutcome.DOMAIN_REJECTED);
      return;
    }
    if(status==3||status==4||status==5)
    {
      addFlags(BOARD_FLAG);
      completeEmpty(result);
      return;
    }
    // Status 9 leaves a LOADING notice. The next draw with no flags shows it through
    // takePendingState.
    if(status==9)
    {
      pendingNotice=TabState.LOADING;
      feed.showPanel(this);
      completeEmpty(result);
      return;
    }
    completeWithStatus(result,SubmitOutcome.SUCCESS);
  }

  /**
   * Hands a settled outcome to its listener, or first runs the
   * transaction that an outcome of status 10 or 14 carries.
   */
  private void dispatchOutcome(TopologyOutcome outcome,
   TabListener sibling)
  {
    int status=outcome.getStatus();
    boolean followedHome=status==14;
    boolean updating=followedHome||status==10;
    if(!updating)
    {
      sibling.onSelected(outcome);
      return;
    }
    OutcomeTask work=outcome.getTask();
    startTransaction(work,followedHome,sibling);
  }

  /**
   * Starts the transaction on the workers; without a host, it runs in
   * place.
   */
  private void startTransaction(OutcomeTask work,boolean followedHome,
   TabListener sibling)
  {
    Transaction transaction=new Transaction(this,work,followedHome,
     sibling);
    // The slot is set under the lock so that addFlags, running on another caller, can mark this
    // transaction's board as changed.
    synchronized(stateLock)
    {
      pendingTransaction=transaction;
    }
    ContentHost host=tabHost;
    // Without a host, the work runs on the calling thread and is settled before this returns.
    if(host==null)
    {
      work.run();
      finishTransaction(transaction);
      return;
    }
    // A follow-home transaction is submitted through the host and keeps a cancellation handle,
    // which reset uses. An update transaction runs on the workers and is delivered through the
    // host.
    if(followedHome)
    {
      transaction.cancellation=host.submit(transaction,transaction,workers);
      return;
    }
    java.util.concurrent.CompletableFuture<Void> queued;
    try
    {
      queued=java.util.concurrent.CompletableFuture.runAsync(work,workers);
    }
    catch(java.lang.RuntimeException|java.lang.Error error)
    {
      stopWithEndedView(error);
      return;
    }
    host.deliver(queued,transaction);
  }

  /** Settles the finished transaction and serves the queue. */
  void finishTransaction(Transaction transaction)
  {
    if(transaction!=pendingTransaction)
      return;
    OutcomeTask work=transaction.task;
    boolean boardChanged;
    synchronized(stateLock)
    {
      // The slot is cleared and boardChanged is read under the same monitor that addFlags uses. A
      // flag raised after this point therefore cannot be marked onto this transaction and stays
      // pending for the next draw.
      pendingTransaction=null;
      boardChanged=transaction.boardChanged;
    }
    // The follow-up outcome may start another transaction through dispatchOutcome. The check below
    // then leaves the queue waiting for that one.
    TopologyOutcome followUp=transaction.followedHome
      ?topology.finishFollowHome(work,boardChanged)
      :topology.finishUpdate(work);
    dispatchOutcome(followUp,transaction.listener);
    if(pendingTransaction!=null)
      return;
    drainQueue();
    if(pendingTransaction==null&&drainPending)
    {
      drainPending=false;
      boolean show;
      synchronized(stateLock)
      {
        show=interested&&!stopped&&!closed
         &&(pendingFlags!=0||pendingRefresh);
      }
      if(show)
        feed.showPanel(this);
    }
  }

  /** Gives every queued request its turn again. */
  private void drainQueue()
  {
    // The queue is copied and cleared before any request runs, because onActivated may queue the
    // request again. Requests re-added that way wait for the next drain instead of looping here.
    java.util.ArrayList<TabListener> pending=new java.util.ArrayList<>(
      queuedRequests);
    queuedRequests.clear();
    for(TabListener listener:pending)
      listener.onActivated();
  }

  /** Completes the queued requests after the shutdown. */
  private void failQueued(boolean reset)
  {
    // Requests are removed one at a time, so a request queued while another is being answered is
    // also answered before this returns.
    while(!queuedRequests.isEmpty())
      queuedRequests.removeFirst().onVisibilityChanged(reset);
  }

  /** Releases the outline, logging a failure to do so. */
  private void releaseOutline()
  {
    try
    {
      topology.release();
    }
    catch(RuntimeException|java.lang.LinkageError error)
    {
      logFailure(OUTLINE_RELEASE_NOTICE,error);
    }
  }

  private void attach(HostedContent content)
  {
    ContentHost host=content.getHost();
    // The host is set before activation, so icon reads and transactions from now on go through it.
    tabHost=host;
    ContentPane children=host.getPane();
    presenter.bindPane(children);
    children.getContainer().whenShown()
      .whenComplete(new CompletionListener(this));
    activate();
  }

  private void activate()
  {
    // A stopped or closed tab is never activated. Views and icons it receives later stay deferred.
    if(stopped||closed)
      return;
    presenter.activate();
    attached=true;
    TabView pending=deferredView;
    deferredView=null;
    // The deferred view is shown before the deferred icons are applied.
    if(pending!=null)
      applyView(pending);
    java.util.List<RasterIcon> values=deferredIcons;
    deferredIcons=null;
    if(values!=null)
      applyIcons(values);
  }

  /** Answers a record request from the snapshot or the topology. */
  void handleRecordRequest(long treeGeneration,long serial,
   long minimumStamp,
   java.util.concurrent.CompletableFuture<TabPage> result)
  {
    if(!completeIfClosed(result))
      return;
    if(serial!=this.requestSerial||minimumStamp<this.minimumStamp)
    {
      completeEmpty(result);
      return;
    }
    RecordRequest request=new RecordRequest(this,treeGeneration,
     serial,minimumStamp,result);
    if(pendingTransaction!=null)
    {
      queuedRequests.add(request);
      return;
    }
    // A generation unknown to both the snapshot and the topology is answered SUCCESS without
    // opening anything.
    if(!snapshot.hasNode(treeGeneration)&&!topology.contains(treeGeneration))
    {
      completeWithStatus(result,SubmitOutcome.SUCCESS);
      return;
    }
    if(dispatchRequest(request))
      return;
    TopologyCursor cursor=topology.cursor();
    TopologyOutcome outcome=topology.open(cursor,treeGeneration);
    dispatchOutcome(outcome,request);
  }

  /** The panel's current view: the view handed out most recently. */
  @Override
  public java.lang.Object view()
  {
    return currentValue();
  }

  /**
   * Shows a view handed in as the panel's view, as {@link #acceptValue}. The feed hands the current
   * view back each time it shows the panel again: that is a draw, as {@link #update}.
   */
  @Override
  public void setView(java.lang.Object view)
  {
    if(view==currentView)
      update();
    else
      acceptValue(view);
  }

  @Override
  public void acceptValue(java.lang.Object value)
  {
    showView((TabView)value);
  }

  @Override
  public java.lang.Object currentValue()
  {
    return getCurrentView();
  }
}
