/*
 * The test builds a SideTabController over a view that shows every tab with the leading tab
 * selected, and a sink that records each load and each failure. It attaches content that is
 * already shown, hosts the controller's region in a 600×400 panel and lays it out so the strip's
 * tabs get bounds. A mouse press at the centre of the tab at index 1 of the strip must select
 * MOVES, load exactly that tab's page and report no failure.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresenterContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatcher;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import BoardGames.UserInterface.Components.GameNames;
import org.junit.jupiter.api.Test;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** A click on a side tab of the controller's strip selects that tab and loads its page. */
class SideTabControllerTest {

	@Test
	void aClickOnTheMovesTabSelectsItAndLoadsItsPage() {
		// Every tab is shown and LEADING is selected, so the press below is a change of selection
		// rather than a click on the current tab.
		SideTabView view = new SideTabView() {
			@Override public int stateBits() { return 31; }
			@Override public boolean showsTab(SideTab tab) { return true; }
			@Override public boolean hasSelectedTab() { return true; }
			@Override public SideTab selectedTab() { return SideTab.LEADING; }
			@Override public TabCaption leadingCaption() { return TabLayout.PLAY_CAPTION; }
		};
		List<SideTab> loaded = new ArrayList<>();
		List<Throwable> failures = new ArrayList<>();
		// Only load and fail record anything; the show methods are left empty because only the
		// load is checked.
		UpdateSink sink = new UpdateSink() {
			@Override public void load(SideTab host, ApplicationFramework.UserInterface.Toolkit.Core.Property<Long> document, Runnable operation) {
				loaded.add(host);
			}
			@Override public void show(ApplicationFramework.UserInterface.Toolkit.Core.Property<Long> result, ApplicationFramework.UserInterface.Toolkit.Controls.Command operation) { }
			@Override public void show(ApplicationFramework.UserInterface.Toolkit.Core.Property<Long> result, PresenterContent content) { }
			@Override public void fail(Throwable cause) { failures.add(cause); }
		};
		// Both suppliers return null, so selecting a tab needs neither of their values to load its
		// page.
		SideTabController controller = new SideTabController(view, () -> null, () -> null, sink,
				GameNames.getLocalization());
		UpdateBatcher batches = new UpdateBatcher(() -> { });
		// The lifecycle is SHOWN, so the content is visible as the click arrives and a selection
		// can load at once.
		controller.attachContent(new PresenterContent() {
			@Override public ContentLifecycle getLifecycle() { return ContentLifecycle.SHOWN; }
			@Override public UpdateBatcher getBatches() { return batches; }
		});
		// setSize and doLayout give the strip's tabs their bounds, which the press below needs to
		// hit a tab.
		ControlHostPanel host = new ControlHostPanel(controller.getRegionControl());
		host.setSize(600, 400);
		host.doLayout();
		// Index 1 of the strip is the moves tab, as the asserts below confirm.
		TabItem moves = controller.getSideTabView().getStrip().getTabs().get(1);
		Rect shown = moves.bounds();

		// The press goes straight to the panel's first mouse listener, at the centre of the tab's
		// bounds, with a click count of 1.
		host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0,
				shown.x() + shown.width() / 2, shown.y() + shown.height() / 2, 1, false));

		// No failure may have been reported, and the click must have loaded exactly one page, that
		// of MOVES.
		assertEquals(List.of(), failures);
		assertSame(SideTab.MOVES, controller.getSelectedTab());
		assertEquals(List.of(SideTab.MOVES), loaded);
	}
}
