/*
 * Chooses how desktop windows are exposed to local automation. create reads the runtime flags and
 * passes them, with the application's logger and diagnostics, to createBridge, which returns
 * either the toolkit's disabled automation or a bridge. On a bridge, registerProcess opens an
 * endpoint from the window's automation root, attaches it under a label built from the window's
 * descriptor identity, and stores it by window key. unregisterProcess takes that endpoint out and
 * detaches it. Map access is synchronized on the map; opening, attaching and detaching run outside
 * that lock.
 */
package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Automation.LocalProcess.LocalAutomationEndpoint;
import ApplicationFramework.UserInterface.Toolkit.Core.Automation.AutomationLabel;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowAutomation;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKey;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Functions.RuntimeFlags;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

//  Publishes each registered desktop window to local automation. When automation is not enabled,
//  the toolkit's disabled automation is returned instead of a bridge.
public final class AutomationBridge implements WindowAutomation
{
  private final DiagnosticsHub diagnostics;
  /**
   * A second registration under the same window key replaces the stored endpoint.
   */
  private final Map<WindowKey, LocalAutomationEndpoint> activeProcesses = new HashMap<>();

  private AutomationBridge(final DiagnosticsHub in_diagnostics)
  {
    diagnostics = Objects.requireNonNull(in_diagnostics, "diagnostics");
  }

  public static WindowAutomation create(final BoardGameApplication in_application)
  {
    return createBridge(
      RuntimeFlags.automationEnabled(), RuntimeFlags.releaseAutomationRequested(),
      in_application.deferredActions,
      in_application.getDiagnostics());
  }

  static WindowAutomation createBridge(final boolean in_requested, final boolean in_release,
           final CommonLibrary.Logging.Logger in_deferredActions, final DiagnosticsHub in_diagnostics)
  {
    // A release build never returns a bridge; otherwise it depends on in_requested.
    if (in_release)
    {
      // The release check runs before in_requested, so a release build writes this notice whatever
      // in_requested holds.
      in_deferredActions.log(
        "Ignored developer.automation=true: a release build publishes no window to automation; only a developer package does");
      return WindowAutomation.disabled();
    }
    if (!in_requested)
    {
      return WindowAutomation.disabled();
    }
    return new AutomationBridge(in_diagnostics);
  }

  public void registerProcess(final DesktopWindow in_context)
  {
    // The endpoint is opened and attached before it is stored, so a failure in either step leaves
    // the map unchanged.
    LocalAutomationEndpoint process = LocalAutomationEndpoint.open(in_context.automationRoot(diagnostics));
    process.attach(in_context,
      AutomationLabel.of(in_context.descriptor().identity().value()));
    WindowKey target = in_context.key();
    synchronized (activeProcesses)
    {
      activeProcesses.put(target, process);
    }
  }

  public void unregisterProcess(final DesktopWindow in_context)
  {
    WindowKey target = in_context.key();
    LocalAutomationEndpoint process;
    synchronized (activeProcesses)
    {
      // An unknown or already unregistered window yields null here, and nothing is detached.
      process = activeProcesses.remove(target);
    }
    if (process != null)
    {
      process.detach(in_context);
    }
  }
}
