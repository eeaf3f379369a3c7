package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.StatefulView;

import BoardGames.UserInterface.Components.BoardPanel;

import java.util.Objects;

/// A panel captured by a [MainWindowFeed]: the panel, its name, its opening view and when it was
/// captured. The pending and stopped flags are read and changed under the feed's lock. Each time
/// the window opens the entry, the panel is shown again: its view is read and handed back to it,
/// while the feed and the panel are live; a failure stops the panel.
///
/// @param <View> The opening view's type.
final class PanelEntry<View> implements StatefulView
	{
	/// The feed that captured the panel.
	private final MainWindowFeed feed;
	
	/// The captured panel.
	final BoardPanel<View> panel;
	
	/// The panel's name, as used in warning sentences.
	final String name;
	
	/// The view the panel showed when it was captured.
	final View openedView;
	
	/// The feed's nanosecond reading at capture.
	final long captureNanos;
	
	/// Whether the panel waits to be opened when the feed starts.
	boolean pending;
	
	/// Whether the panel failed and is no longer opened.
	boolean stopped;
	
	/// Captures a panel, reading the feed's clock for the capture time.
	/// 
	/// @param feed The feed that captures the panel.
	/// @param panel The panel.
	/// @param name The panel's name.
	/// @param openedView The panel's opening view.
	PanelEntry(
			final MainWindowFeed feed,
			final BoardPanel<View> panel,
			final String name,
			final View openedView)
		{
		this.panel= Objects.requireNonNull(panel, "panel");
		this.name= Objects.requireNonNull(name, "name");
		this.openedView= Objects.requireNonNull(openedView, "openedView");
		this.captureNanos= Objects.requireNonNull(feed, "feed").nanoTime();
		this.feed= feed;
		}
	
	/// Shows the panel again: reads its view and hands it back, unless the feed closed or the panel
	/// stopped.
	@Override
	public void refresh()
		{
		if (!this.feed.isLive(this))
			return;
		try
			{this.panel.setView(this.panel.view());}
		catch (final RuntimeException failure)
			{this.feed.reportPanelFailure(this.panel, failure);}
		}
	
	@Override
	public String toString()
		{return this.name;}
	}
