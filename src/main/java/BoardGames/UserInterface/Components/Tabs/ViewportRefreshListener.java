package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ViewportHandler;

///
/// Refreshes the layout of an archive page when its viewport changes.
///
final class ViewportRefreshListener
    implements
    ViewportHandler
{
    /// Archive page whose layout is refreshed.
    final ArchivePage panel;

    ///
    /// Creates a viewport listener for one archive tab page.
    ///
    /// @param owner archive page.
    ///
    ViewportRefreshListener( ArchivePage owner )
    {
        panel = owner;
    }

    /**
     * Every viewport change refreshes the whole page layout. The event's contents are not read.
     */
    public void viewportChanged( ViewportEvent event )
    {
        panel.refreshLayout();
    }
}
