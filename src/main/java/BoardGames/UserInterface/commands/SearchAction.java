/*
 * Command that searches either the loaded file or the game archive, chosen by the archive flag. It
 * is enabled only when the session listener allows it, the application is not busy, and any
 * available archive has been loaded. execute goes through the autosave options with a SearchOnce,
 * which calls startSearch to open the criteria dialog. SearchConsumer passes non-null criteria to
 * runSearch. runSearch shows a delayed progress dialog whose worker comes from SearchLoaderFactory
 * and whose outcome goes to SearchResultHandler.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.ProgressDialog;
import BoardGames.UserInterface.Dialogs.SearchDialog;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.GameRecord.FilterField;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.model.ArchiveListener;

public class SearchAction extends BaseCommand
  implements ArchiveListener
{
  /**
   * Passed to showWarning with the localized title and message when a result is discarded as
   * stale.
   */
  static final String STALE_RESULT_MESSAGE = "Toolkit search discarded a stale model result";

  static final String SEARCH_FAILURE_MESSAGE = "Toolkit search failed before it could show its results";

  private final CommandListener enabler;

  final boolean archive;

  private final DelayedDialogOpener loadingDialogs;

  /**
   * Starts from the session's archive state and is set true by onArchiveLoaded; while it is false,
   * a loaded archive is not required for enablement.
   */
  boolean archiveAvailable;

  /**
   * Set when execute runs before the archive is available; while set, execute does nothing.
   */
  boolean pendingStop;

  /** Whether the command's menu entry shows a check mark. */
  boolean checked;

  public SearchAction(BoardGameApplication app, boolean archive)
  {
    super(app);
    enabler = new CommandListener(app.session, this);
    this.archive = archive;
    loadingDialogs = new DelayedDialogOpener(app);
    this.archiveAvailable = app.session.archiveState().isAvailable();
    app.session.archiveState().addListener(this);
  }

  @Override
  public boolean isEnabled()
  {
    // Example: archive available but not yet loaded leaves the command disabled even when the
    // listener and busy checks pass.
    return enabler.isEnabled() && !application.isBusy() && (!archiveAvailable || application.session.hasLoadedArchive());
  }

  @Override
  public String getTooltip()
  {
    // The busy message takes precedence over the listener's reason, the archive reason comes last,
    // and an empty string means no reason.
    if (application.isBusy()) return DisabledReasons.getDownloadMessage(application);
    String tooltip = enabler.getTooltip(application);
    if (!tooltip.isEmpty()) return tooltip;
    if (archiveAvailable && !application.session.hasLoadedArchive()) return DisabledReasons.getEngineNotReadyMessage(application);
    return "";
  }

  @Override
  public void onEnabledChanged(boolean enabled)
  {
    super.onEnabledChanged(enabled);
    // A DeferredRefresh is posted to the scheduler only when a stop is pending and the archive has
    // become available.
    if (enabled && archiveAvailable && pendingStop)
    {
      DeferredRefresh refresh = new DeferredRefresh(this);
      application.getScheduler().post(refresh);
    }
  }

  @Override
  public void onArchiveLoaded()
  {
    archiveAvailable = true;
    onEnabledChanged(isEnabled());
  }

  public void refreshOnEvent()
  {
    onEnabledChanged(isEnabled());
  }

  @Override
  public void refreshOnModelChange()
  {
    onEnabledChanged(isEnabled());
  }

  @Override
  protected boolean execute(boolean readResponses)
  {
    if (pendingStop) return false;
    if (!archiveAvailable)
    {
      MenuCommands menu = application.menu;
      (archive ? menu.showNotationCommand : menu.showCoordinatesCommand).checked = false;
      pendingStop = true;
      return false;
    }
    SearchOnce task = new SearchOnce(this);
    application.autoSave.showOptions(task);
    // Returns false in every case; the search itself starts later, from SearchOnce's callback.
    return false;
  }

  final void startSearch()
  {
    String title = searchLabel();
    Position current = application.session.position();
    SearchConsumer answer = new SearchConsumer(this);
    // Null criteria stay null, so SearchConsumer skips the search; other criteria are wrapped with
    // FilterField.of.
    new SearchDialog(application, title, current).open(application.mainWindow(), criteria -> answer.accept(criteria == null ? null : FilterField.of(criteria)));
  }

  final String searchLabel()
  {
    BoardGameLocalization localization = application.localization;
    return archive ? localization.SEARCH_ARCHIVE.text() : localization.SEARCH_FILE.text();
  }

  final String failureMessage()
  {
    BoardGameLocalization localization = application.localization;
    // Archive failures insert the game name into the warning text; file failures use a fixed
    // message.
    if (!archive) return localization.WARNING_FILE_SEARCH_FAILED.text();
    String game = localization.GAME_NAME.text();
    return DialogMessages.formatMessage(localization.WARNING_ARCHIVE_SEARCH_FAILED.text(), game);
  }

  void runSearch(FilterField request)
  {
    if (loadingDialogs.close()) return;
    String title = application.localization.LOADING.text();
    SearchResultHandler resultHandler = new SearchResultHandler(this);
    ProgressDialog dlg = loadingDialogs.show(title, resultHandler);
    if (dlg == null) return;
    // startPrepared's result is stored as finished, so the result handler knows whether to
    // complete the command on its first outcome.
    resultHandler.finished = dlg.startPrepared(new SearchLoaderFactory(this, request, dlg, resultHandler));
  }

  @Override
  public void refreshOnUpdate()
  {
    onEnabledChanged(isEnabled());
  }

  @Override
  public boolean isSelected()
  {
    return checked;
  }

  @Override
  public void setSelected(boolean selected)
  {
    checked = selected;
  }
}
