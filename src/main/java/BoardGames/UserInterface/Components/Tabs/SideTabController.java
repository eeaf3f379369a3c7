package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentMount;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlState;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresenterContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.RegionControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.StateBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabEntry;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabSelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStripBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabbedView;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Publication;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.IdNamespace;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

import BoardGames.UserInterface.Components.GameNames;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;

/**
 * Owns the side-tab strip, its tab controls and their content mounts.
 */
final class SideTabController {
	private static final int stripGap = 2;
	private static final String sideTabsLabel = "Side tabs";

	private final TabControl leadingTab;
	private final TabControl movesTab;
	private final TabControl gameTheoryTab;
	private final TabControl historicalArchiveTab;
	private final TabControl onlineTab;
	private final ContentMount leadingTabModel;
	private final ContentMount movesTabModel;
	private final ContentMount gameTheoryTabModel;
	private final ContentMount historicalArchiveTabModel;
	private final ContentMount onlineTabModel;
	private final TabbedView sideTabView;
	private final RegionControl regionControl;
	private final PanelSupplier onlinePageFactory;
	private final ConnectionSupplier gates;
	private final UpdateSink selectionSink;
	private final BoardGameLocalization localization;

	/**
	 * Bit set of the tabs visible in the last applied view. The update steps compare the incoming
	 * view against it, so it is reassigned only after they run.
	 */
	private int viewState;
	private boolean regionEnabled;
	private SideTab selectedTab;
	private String leadingLabel;
	private String movesLabel;
	private String gameTheoryLabel;
	private String historicalArchiveLabel;
	private String onlineLabel;
	private BoardPanel onlinePage;
	private boolean needsInitialPublish;
	/**
	 * At most one deferred archive switch at a time. Its generation must equal selectionGeneration
	 * for its callbacks to act.
	 */
	private DeferredSelection pendingSelection;
	private long selectionGeneration;
	/**
	 * Tab the user last clicked, or the tab kept after a gate went unavailable. While it stays
	 * visible, view selections that differ from it are ignored.
	 */
	private SideTab previousTab = SideTabView.NO_TAB;
	/**
	 * Tab whose deferred switch went unavailable. The next view that selects it is skipped once,
	 * so the current tab stays selected.
	 */
	private SideTab deferredTab = SideTabView.NO_TAB;
	private boolean disposed;
	private PresenterContent attachedContent;

	SideTabController(SideTabView openingView, PanelSupplier onlinePageFactory, ConnectionSupplier gates,
			UpdateSink selectionSink, BoardGameLocalization localization) {
		SideTabView view = Objects.requireNonNull(openingView, "openingView");

		this.onlinePageFactory = Objects.requireNonNull(onlinePageFactory, "onlinePageFactory");
		this.gates = Objects.requireNonNull(gates, "gates");
		this.selectionSink = Objects.requireNonNull(selectionSink, "selectionSink");
		this.localization = Objects.requireNonNull(localization, "localization");
		// Must be set before createTabControl, which reads viewState to choose each control's
		// starting state.
		this.viewState = view.stateBits();
		selectedTab = initialTab(view);
		this.regionEnabled = view.isEnabled();
		// Labels are resolved before the controls, mounts and entries are built, because all three
		// take them.
		this.leadingLabel = defaultLabel(view, SideTab.LEADING);
		this.movesLabel = defaultLabel(view, SideTab.MOVES);
		this.gameTheoryLabel = defaultLabel(view, SideTab.GAME_THEORY);
		this.historicalArchiveLabel = defaultLabel(view, SideTab.HISTORICAL_ARCHIVE);
		this.onlineLabel = defaultLabel(view, SideTab.ONLINE);

		this.leadingTab = createTabControl(SideTab.LEADING, leadingLabel);
		this.movesTab = createTabControl(SideTab.MOVES, movesLabel);
		this.gameTheoryTab = createTabControl(SideTab.GAME_THEORY, gameTheoryLabel);
		this.historicalArchiveTab = createTabControl(SideTab.HISTORICAL_ARCHIVE, historicalArchiveLabel);
		this.onlineTab = createTabControl(SideTab.ONLINE, onlineLabel);

		this.leadingTabModel = createTabModel(SideTab.LEADING, leadingLabel);
		this.movesTabModel = createTabModel(SideTab.MOVES, movesLabel);
		this.gameTheoryTabModel = createTabModel(SideTab.GAME_THEORY, gameTheoryLabel);
		this.historicalArchiveTabModel = createTabModel(SideTab.HISTORICAL_ARCHIVE, historicalArchiveLabel);
		this.onlineTabModel = createTabModel(SideTab.ONLINE, onlineLabel);

		TabEntry leading = createTabEntry(SideTab.LEADING, leadingLabel, leadingTabModel);
		TabEntry moves = createTabEntry(SideTab.MOVES, movesLabel, movesTabModel);
		TabEntry gameTheory = createTabEntry(SideTab.GAME_THEORY, gameTheoryLabel, gameTheoryTabModel);
		TabEntry historicalArchive = createTabEntry(SideTab.HISTORICAL_ARCHIVE, historicalArchiveLabel,
			historicalArchiveTabModel);
		TabEntry online = createTabEntry(SideTab.ONLINE, onlineLabel, onlineTabModel);

		IdNamespace root = SideTab.shellNamespace;
		// The strip opens on selectedTab. This falls back to LEADING when the view names no
		// selection.
		TabStripBuilder stripBuilder = TabStrip.builder(root.child("strip"), sideTabsLabel, List.of(leadingTab,
			movesTab, gameTheoryTab, historicalArchiveTab, onlineTab), selectedTab.getTabId());

		stripBuilder.gap(stripGap);

		TabStrip strip = stripBuilder.build();
		strip.addSelectionListener(this::onTabSelected);
		this.sideTabView = new TabbedView(root.child("view"), sideTabsLabel, strip, List.of(leading, moves,
			gameTheory, historicalArchive, online));
		this.regionControl = RegionControl.builder(root.child("region"), sideTabsLabel, List.of(sideTabView))
			.binding(new StateBinding(true, toState(view.isEnabled()))).build();
	}

	/** Returns the controller-owned side-tab region produced from this strip. */
	Control getRegionControl() {
		return regionControl;
	}

	/** Returns the side-tab view created for this controller. */
	TabbedView getSideTabView() {
		return sideTabView;
	}

	/** Returns the controller-owned leading-tab model. */
	ContentMount getLeadingTabModel() {
		return leadingTabModel;
	}

	/** Returns the controller-owned moves-tab model. */
	ContentMount getMovesTabModel() {
		return movesTabModel;
	}

	/** Returns the controller-owned game-theory-tab model. */
	ContentMount getGameTheoryTabModel() {
		return gameTheoryTabModel;
	}

	/** Returns the controller-owned historical-archive-tab model. */
	ContentMount getHistoricalArchiveTabModel() {
		return historicalArchiveTabModel;
	}

	/** Returns the controller-owned online-tab model. */
	ContentMount getOnlineTabModel() {
		return onlineTabModel;
	}

	/** Returns the selected side tab known by this controller. */
	SideTab getSelectedTab() {
		return selectedTab;
	}

	/** Returns the view-state bits rendered by this controller. */
	int getViewState() {
		return viewState;
	}

	/** Reports whether one side tab is visible in the rendered state. */
	boolean isTabVisible(SideTab tab) {
		return SideTabView.hasTab(viewState, tab);
	}

	/** Reports whether the online side-tab page currently exists. */
	boolean hasOnlinePage() {
		return onlinePage != null;
	}

	/** Registers the side-tab panels in the given batch and adds the online page when it is visible. */
	void renderBatch(UpdateBatch batch) {
		UpdateBatch checkedBatch = Objects.requireNonNull(batch, "batch");
		BatchCompletion completion = new BatchCompletion(this);

		sideTabView.getPanels().attach(checkedBatch, completion);
		showOnlinePage(checkedBatch, SideTabView.hasTab(viewState, SideTab.ONLINE));
	}

	/** Selects one registered side-tab panel in one open batch. */
	void selectPanel(UpdateBatch batch, String panelName) {
		UpdateBatch checkedBatch = Objects.requireNonNull(batch, "batch");
		String checkedName = Objects.requireNonNull(panelName, "sidePanelName");

		sideTabView.getPanels().show(checkedBatch, checkedName);
		sideTabView.selectPanel(checkedBatch, checkedName);
		regionControl.selectPanel(checkedBatch, checkedName);
	}

	/** Receives one publication and opens the initially presented page. */
	void handlePublication(Publication<Long> publication) {
		Publication<Long> checkedPublication = Objects.requireNonNull(publication, "publication");

		// Set when the online page is first created. The content is shown once, on the first
		// publication seen after that.
		if (needsInitialPublish) {
			needsInitialPublish = false;

			PresenterContent content = requireContent();

			selectionSink.show(checkedPublication, content);
		}
		// NO_TAB as the previous tab makes the two tabs differ, so the online page is opened once
		// this publication completes.
		if (selectedTab == SideTab.ONLINE && onlinePage != null) {
			publishSelection(checkedPublication, SideTabView.NO_TAB, SideTab.ONLINE);
			return;
		}
	}

	/** Binds this controller to its presenter content before batch work starts. */
	void attachContent(PresenterContent content) {
		PresenterContent checkedContent = Objects.requireNonNull(content, "content");

		// Content binds once. initializeView also refuses to run after this point.
		if (attachedContent != null) {
			throw new IllegalStateException("the side-tab strip is already attached");
		}
		attachedContent = checkedContent;
	}

	/** Cancels pending selection work and refuses later asynchronous callbacks. */
	void dispose() {
		// Set first so that any late gate callback returns early. The marks are cleared and the
		// pending request is handed back to its gate.
		disposed = true;
		previousTab = SideTabView.NO_TAB;
		deferredTab = SideTabView.NO_TAB;
		cancelDeferred();
	}

	/**
	 * Applies one view in a new batch and publishes it.
	 */
	Publication<Long> updateToView(SideTabView openingView) {
		SideTabView view = Objects.requireNonNull(openingView, "view");
		PresenterContent content = requireContent();
		UpdateBatch batch = content.getBatches().open();
		// Captured before updateSelection can change selectedTab. Online activation then compares
		// the old selection with the new one.
		SideTab previousTab = selectedTab;

		updateOnlineTab(batch, view);
		updateAllTabs(batch, view);
		updateLabels(batch, view);
		updateSelection(batch, view);
		updateEnabled(batch, view);
		// Assigned last, because updateTab compares against the previous bits.
		viewState = view.stateBits();

		Publication<Long> publication = batch.publish();

		// Online open or close runs only after this publication completes without failure.
		publishSelection(publication, previousTab, selectedTab);
		if (needsInitialPublish) {
			needsInitialPublish = false;
			selectionSink.show(publication, content);
		}
		return publication;
	}

	/** Applies the initial view to the given batch before content is attached. */
	void initializeView(UpdateBatch batch, SideTabView openingView) {
		UpdateBatch checkedBatch = Objects.requireNonNull(batch, "batch");
		SideTabView view = Objects.requireNonNull(openingView, "view");

		if (attachedContent != null) {
			throw new IllegalStateException("the side-tab strip is already attached");
		}
		updateOnlineTab(checkedBatch, view);
		updateAllTabs(checkedBatch, view);
		updateLabels(checkedBatch, view);
		applySelection(checkedBatch, view);
		updateEnabled(checkedBatch, view);
		viewState = view.stateBits();
	}

	/** Refreshes only the side-tab labels from one view. */
	Publication<Long> renderView(SideTabView view) {
		UpdateBatch batch = requireContent().getBatches().open();

		updateLabels(batch, view);
		return batch.publish();
	}

	/** Creates the online page when the view shows the online tab. */
	private void updateOnlineTab(UpdateBatch batch, SideTabView view) {
		showOnlinePage(batch, view.showsTab(SideTab.ONLINE));
	}

	/** Creates the requested online page only when its eligibility first appears. */
	private void showOnlinePage(UpdateBatch batch, boolean visible) {
		if (visible && onlinePage == null) {
			// The page is built only once. Later hide and show cycles reuse it.
			BoardPanel panel = onlinePageFactory.getPanel();

			// With no panel, onlinePage stays null and the next visible view asks the factory
			// again.
			if (panel == null) {
				return;
			}

			Control control = panel.getControl();

			if (control == null) {
				throw new IllegalStateException("the online side-tab page produced no presentation");
			}

			onlinePage = panel;
			onlineTabModel.setContent(batch, control);
			// The new content is shown on the next publication through selectionSink.show.
			needsInitialPublish = true;
			return;
		}
	}

	/** Updates the state of every side tab from the view. */
	private void updateAllTabs(UpdateBatch batch, SideTabView view) {
		for (SideTab tab : SideTab.ALL) {
			updateTab(batch, view, tab);
		}
	}

	/** Publishes one tab's eligibility transition when its view bit changes. */
	private void updateTab(UpdateBatch batch, SideTabView view, SideTab tab) {
		boolean visible = view.showsTab(tab);
		// Only a changed visibility bit writes a state. The controls already got their starting
		// state from the constructor's bits.
		if (visible == SideTabView.hasTab(viewState, tab)) {
			return;
		}

		ControlState state = toState(visible);
		getTabControl(tab).setState(batch, state);
	}

	/** Updates every side-tab label from the view. */
	private void updateLabels(UpdateBatch batch, SideTabView view) {
		String newLeadingLabel = resolveLabel(view, SideTab.LEADING, leadingLabel);
		updateLabel(batch, SideTab.LEADING, newLeadingLabel);
		leadingLabel = newLeadingLabel;

		String newMovesLabel = resolveLabel(view, SideTab.MOVES, movesLabel);
		updateLabel(batch, SideTab.MOVES, newMovesLabel);
		movesLabel = newMovesLabel;

		String newGameTheoryLabel = resolveLabel(view, SideTab.GAME_THEORY, gameTheoryLabel);
		updateLabel(batch, SideTab.GAME_THEORY, newGameTheoryLabel);
		gameTheoryLabel = newGameTheoryLabel;

		String newArchiveLabel = resolveLabel(view, SideTab.HISTORICAL_ARCHIVE, historicalArchiveLabel);
		updateLabel(batch, SideTab.HISTORICAL_ARCHIVE, newArchiveLabel);
		historicalArchiveLabel = newArchiveLabel;

		String newOnlineLabel = resolveLabel(view, SideTab.ONLINE, onlineLabel);
		updateLabel(batch, SideTab.ONLINE, newOnlineLabel);
		onlineLabel = newOnlineLabel;
	}

	/** Publishes one changed label through the tab control, its accessible name and the view. */
	private void updateLabel(UpdateBatch batch, SideTab tab, String label) {
		// Compared against the retained label, which updateLabels replaces only after this call.
		// An unchanged caption writes nothing.
		if (label.equals(getLabel(tab))) {
			return;
		}

		TabControl control = getTabControl(tab);

		control.setText(batch, DisplayText.of(label));
		control.setAccessibleName(batch, label);

		SemanticId key = tab.getTabId();

		sideTabView.setTabLabel(batch, key, label);
	}

	/**
	 * Applies the view's selected tab unless a pending user or deferred selection supersedes it.
	 */
	private void updateSelection(UpdateBatch batch, SideTabView view) {
		// With no selection in the view, every user and deferral mark is dropped.
		if (!view.hasSelectedTab()) {
			previousTab = SideTabView.NO_TAB;
			deferredTab = SideTabView.NO_TAB;
			cancelDeferred();
			return;
		}

		SideTab desired = view.selectedTab();
		SideTab deferred = deferredTab;
		// A view that selects the tab whose gate went unavailable is ignored once. A deferred tab
		// that has become hidden is forgotten.
		if (deferred != SideTabView.NO_TAB) {
			boolean deferredVisible = view.showsTab(deferred);

			if (!deferredVisible) {
				deferredTab = SideTabView.NO_TAB;
			}
			if (desired == deferred) {
				deferredTab = SideTabView.NO_TAB;
				return;
			}
		}

		SideTab previous = previousTab;

		// The user's pick wins over a differing view while it is visible. Once it is hidden or
		// matches, the mark clears, and if it was hidden a pending deferral is also cancelled.
		if (previous != SideTabView.NO_TAB) {
			boolean previousVisible = view.showsTab(previous);

			if (previousVisible && desired != previous) {
				return;
			}
			previousTab = SideTabView.NO_TAB;
			if (!previousVisible) {
				cancelDeferred();
			}
		}

		// Already selected. A deferral aimed at some other tab is dropped.
		if (desired == selectedTab) {
			if (pendingSelection != null && pendingSelection.getTab() != desired) {
				cancelDeferred();
			}
			return;
		}
		// True means the switch waits for the gate, so the strip keeps its current tab for now.
		if (selectDeferred(desired)) {
			return;
		}

		SemanticId selectedId = desired.getTabId();

		sideTabView.selectTab(batch, selectedId);
		selectedTab = desired;
	}

	/** Selects the view's selected tab without deferral. */
	private void applySelection(UpdateBatch batch, SideTabView view) {
		if (!view.hasSelectedTab()) {
			return;
		}

		SideTab desired = view.selectedTab();
		if (desired == selectedTab) {
			return;
		}

		SemanticId selectedId = desired.getTabId();

		sideTabView.selectTab(batch, selectedId);
		selectedTab = desired;
	}

	/** Enables or disables the side-tab region from the view. */
	private void updateEnabled(UpdateBatch batch, SideTabView view) {
		boolean enabled = view.isEnabled();
		// Compares the new flag with the last applied enabled flag.
		if (enabled == regionEnabled) {
			return;
		}

		ControlState state = toState(enabled);
		regionControl.setState(batch, state);
		regionEnabled = enabled;
	}

	/** Defers a switch to the historical archive until its gate reports readiness. */
	private boolean tryDeferSelection(SideTab requestedTab) {
		cancelDeferred();
		// Only a switch to the historical archive is deferred, and only when it is not already
		// selected. Any earlier request was cancelled just above.
		if (disposed || requestedTab != SideTab.HISTORICAL_ARCHIVE || requestedTab == selectedTab) {
			return false;
		}

		ReadyGate gate = gates.getSession();

		if (gate == null) {
			return false;
		}

		// Starts at 0, so the first request gets generation 1. This matches the
		// positive-generation rule in DeferredSelection.
		selectionGeneration = nextGeneration(selectionGeneration);

		long generation = selectionGeneration;
		ReadyTask readyTask = new ReadyTask(this, generation);
		UnavailableTask unavailableTask = new UnavailableTask(this, generation);

		// Recorded before tryRun. If the gate runs readyTask before returning, onDeferredReady
		// still finds a record with a matching generation.
		pendingSelection = new DeferredSelection(generation, requestedTab, gate, readyTask,
			unavailableTask);
		// When the gate refuses, no callback is pending, so the record is discarded.
		if (gate.tryRun(readyTask, unavailableTask)) {
			return true;
		}
		pendingSelection = null;
		return false;
	}

	/** Retains the active request when it is current or creates a new one. */
	private boolean selectDeferred(SideTab requestedTab) {
		DeferredSelection next = pendingSelection;

		if (next == null) {
			boolean deferred = tryDeferSelection(requestedTab);

			next = pendingSelection;
			if (!deferred || next == null) {
				return false;
			}
		} else if (next.getTab() != requestedTab) {
			cancelDeferred();
			return false;
		}

		// Ready and completed form a handshake. Ready says the caller waits; completed says the
		// gate has fired.
		next.setReady(true);
		// Completed before ready was set means onDeferredReady already returned without selecting.
		// The request is dropped and the caller selects at once.
		if (!next.getCompleted()) {
			return true;
		}

		pendingSelection = null;

		return false;
	}

	/** Commits one deferred side-tab request once its gate is ready. */
	void onDeferredReady(long generation) {
		SideTab tab;
		boolean visible;

		if (disposed) {
			return;
		}

		PresenterContent content = requireContent();

		if (!content.getLifecycle().isActive()) {
			return;
		}

		DeferredSelection next = pendingSelection;

		// Stale callbacks, whose generation was bumped by a cancel or a newer request, are
		// ignored.
		if (next == null || next.getGeneration() != generation) {
			return;
		}

		next.setCompleted(true);
		// The gate fired before the requester marked it ready. selectDeferred sees completed and
		// selects directly.
		if (!next.getReady()) {
			return;
		}

		tab = next.getTab();
		// Visibility is checked against the current view state, because the view may have hidden
		// the tab while waiting.
		visible = SideTabView.hasTab(viewState, tab);
		pendingSelection = null;
		if (!visible || tab == selectedTab) {
			return;
		}

		SideTab previousTab = selectedTab;
		UpdateBatch batch = content.getBatches().open();

		SemanticId selectedId = tab.getTabId();

		sideTabView.selectTab(batch, selectedId);
		selectedTab = tab;
		publishSelection(batch.publish(), previousTab, tab);
	}

	/** Drops a deferred request whose gate became unavailable and reloads the current tab. */
	void onDeferredUnavailable(long generation) {
		if (disposed) {
			return;
		}

		PresenterContent content = requireContent();

		if (!content.getLifecycle().isActive()) {
			return;
		}

		DeferredSelection next = pendingSelection;

		if (next == null || next.getGeneration() != generation) {
			return;
		}

		pendingSelection = null;
		SideTab currentTab = selectedTab;
		// Marks the kept tab and the failed tab so the next view update neither overrides the kept
		// tab nor re-requests the failed one.
		previousTab = currentTab;
		deferredTab = next.getTab();
		// Bumps the generation so no callback can match the dropped request.
		selectionGeneration = nextGeneration(selectionGeneration);

		// An empty batch yields a publication to pair with reloading the current tab.
		Publication<Long> publication = content.getBatches().open().publish();
		NoOpRunnable2 noOp = NoOpRunnable2.INSTANCE;

		selectionSink.load(currentTab, publication, noOp);
	}

	/** Invalidates the active request and hands its ready callback back to the gate. */
	private void cancelDeferred() {
		DeferredSelection next = pendingSelection;

		if (next == null) {
			return;
		}

		pendingSelection = null;
		// Bumped before the handback so that the ready callback, whenever it runs, no longer
		// matches any record.
		selectionGeneration = nextGeneration(selectionGeneration);
		next.getGate().whenReady(next.getReadyCallback());
	}

	/** Advances one generation and fails on overflow. */
	private static long nextGeneration(long generation) {
		// Overflow fails loudly instead of wrapping to a negative value. Negative and zero
		// generations are rejected by DeferredSelection.
		if (generation == Long.MAX_VALUE) {
			throw new IllegalStateException("side-tab deferred selections are exhausted");
		}
		return generation + 1;
	}

	/** Closes or opens the online page when the selection leaves or enters it. */
	private void notifyOnlineActivation(SideTab previousTab, SideTab selectedTab) {
		if (previousTab == selectedTab) {
			return;
		}
		// Close runs before open. An online page that was never created is skipped on both sides.
		if (previousTab == SideTab.ONLINE) {
			if (onlinePage != null) {
				onlinePage.close();
			}
		}
		if (selectedTab == SideTab.ONLINE) {
			if (onlinePage != null) {
				onlinePage.open();
			}
		}
	}

	/** Watches one selection-bearing publication until it completes. */
	private void publishSelection(Publication<Long> publication,
			SideTab previousTab, SideTab selectedTab) {
		CompletionStage<Long> stage = publication.completion();
		// A missing completion fails at once, since selection effects would otherwise never run.
		if (stage == null) {
			throw new IllegalStateException("the side-tab selection publication returned no completion");
		}

		SelectionCompletion completion = new SelectionCompletion(this, previousTab, selectedTab);

		// Failures while registering are routed to the sink, as are failures raised during
		// completion.
		try {
			stage.whenComplete(completion);
		} catch (RuntimeException | Error e) {
			selectionSink.fail(e);
		}
	}

	/** Reports a failed publication or updates the online page after success. */
	void onPublicationComplete(SideTab previousTab, SideTab selectedTab, Throwable failure) {
		if (failure != null) {
			selectionSink.fail(failure);
			return;
		}
		try {
			notifyOnlineActivation(previousTab, selectedTab);
		} catch (RuntimeException | Error e) {
			selectionSink.fail(e);
		}
	}

	/** Reports any failure of one tab selection to the sink. */
	private void onTabSelected(TabSelectionEvent event) {
		try {
			handleTabSelection(event);
		} catch (RuntimeException | Error e) {
			selectionSink.fail(e);
		}
	}

	/** Loads one requested side-tab page behind the previous visible tab. */
	private void handleTabSelection(TabSelectionEvent event) {
		SideTab tab = tabOf(event.getTabId());
		SideTab previousTab = selectedTab;

		// The field records the user's pick. The local variable keeps the old selection for
		// reverting and activation.
		if (tab != previousTab) {
			this.previousTab = tab;
			if (deferredTab == tab) {
				deferredTab = SideTabView.NO_TAB;
			}
		}

		UpdateBatch batch = requireContent().getBatches().open();

		// When deferred, the strip is put back on the old tab while the requested page loads, with
		// nothing run on finish.
		if (selectDeferred(tab)) {
			// Reverts the strip to the tab that was selected before the click.
			SemanticId selectedId = previousTab.getTabId();

			sideTabView.selectTab(batch, selectedId);

			Publication<Long> publication = batch.publish();
			NoOpRunnable2 noOp = NoOpRunnable2.INSTANCE;

			selectionSink.load(tab, publication, noOp);
			return;
		}

		cancelDeferred();
		selectedTab = tab;

		Publication<Long> publication = batch.publish();

		SelectionFinished finished = new SelectionFinished(this, previousTab, tab);

		// SelectionFinished receives both tabs, the old one and the clicked one.
		selectionSink.load(tab, publication, finished);
	}

	/** Derives one label from the view, keeping the current label for hidden tabs. */
	private String resolveLabel(SideTabView view, SideTab tab, String currentLabel) {
		if (!view.showsTab(tab)) {
			// Hidden tabs keep their label, so hiding never publishes an empty caption.
			return currentLabel;
		} else {
			return localizedLabel(view, tab);
		}
	}

	/** Derives the localized caption of one tab from the view. */
	String localizedLabel(SideTabView view, SideTab tab) {
		if (!view.showsTab(tab)) {
			// Callers reach this only for visible tabs, so the empty string is not stored as a
			// label.
			return "";
		}

		BoardGameLocalization names = GameNames.getLocalization();

		if (tab == SideTab.LEADING) {
			TabCaption caption = view.leadingCaption();

			if (caption == TabLayout.ANALYSE_CAPTION) {
				// The controller's localization and the GameNames localization are both passed to
				// resolveGameName, in that order.
				return GameNames.resolveGameName(localization.ANALYSE, names.ANALYSE);
			}
			if (caption == TabLayout.PUZZLE_CAPTION) {
				return GameNames.resolveGameName(localization.PUZZLE, names.PUZZLE);
			}
			return GameNames.resolveGameName(localization.PLAY, names.PLAY);
		}
		if (tab == SideTab.MOVES) {
			return GameNames.resolveGameName(localization.MOVES, names.MOVES);
		}
		if (tab == SideTab.GAME_THEORY) {
			return GameNames.resolveGameName(localization.GAME_THEORY,
				names.GAME_THEORY);
		}
		if (tab == SideTab.HISTORICAL_ARCHIVE) {
			return GameNames.resolveGameName(localization.HISTORICAL_ARCHIVE,
				names.HISTORICAL_ARCHIVE);
		}
		return GameNames.resolveGameName(localization.ONLINE_PLAY_TAB,
			names.ONLINE_PLAY_TAB);
	}

	/** Returns the locally retained active label for one side tab. */
	private String getLabel(SideTab tab) {
		if (tab == SideTab.LEADING) {
			return leadingLabel;
		} else if (tab == SideTab.MOVES) {
			return movesLabel;
		} else if (tab == SideTab.GAME_THEORY) {
			return gameTheoryLabel;
		} else if (tab == SideTab.HISTORICAL_ARCHIVE) {
			return historicalArchiveLabel;
		} else {
			return onlineLabel;
		}
	}

	/** Returns the tab control owned for one side tab. */
	private TabControl getTabControl(SideTab tab) {
		if (tab == SideTab.LEADING) {
			return leadingTab;
		} else if (tab == SideTab.MOVES) {
			return movesTab;
		} else if (tab == SideTab.GAME_THEORY) {
			return gameTheoryTab;
		} else if (tab == SideTab.HISTORICAL_ARCHIVE) {
			return historicalArchiveTab;
		} else if (tab == SideTab.ONLINE) {
			return onlineTab;
		} else {
			// Only the five constants in SideTab.ALL map to controls.
			throw new IllegalArgumentException("side tab is unknown");
		}
	}

	/** Finds the side tab that carries the selected tab identifier. */
	private static SideTab tabOf(SemanticId selectedId) {
		for (SideTab tab : SideTab.ALL) {
			if (tab.getTabId().equals(selectedId)) {
				return tab;
			}
		}
		// Event identifiers come from the strip, which holds only the five tab ids.
		throw new IllegalArgumentException("side-tab identifier is unknown");
	}

	/** Creates the labeled tab control for one tab. */
	private TabControl createTabControl(SideTab tab, String label) {
		ControlState state = toState(SideTabView.hasTab(viewState, tab));
		StateBinding modelState = new StateBinding(true, state);

		return TabControl.builder(tab.getTabId(), label, DisplayText.of(label)).binding(modelState).build();
	}

	/** Creates the labeled content mount for one tab. */
	private static ContentMount createTabModel(SideTab tab, String label) {
		SemanticId model = tab.getMountId();

		return ContentMount.builder().id(model).label(label).build();
	}

	/** Creates one stable side-tab entry with a shared label model. */
	private static TabEntry createTabEntry(SideTab tab, String label, ContentMount model) {
		SemanticId entry = tab.getTabId();
		SemanticId panel = tab.getPageId();

		return new TabEntry(entry, panel, label, model);
	}

	/** Returns the attached content or fails fast. */
	private PresenterContent requireContent() {
		if (attachedContent == null) {
			throw new IllegalStateException("the side-tab strip is not attached");
		}
		return attachedContent;
	}

	/** Derives the selected side tab before the first complete view is available. */
	private static SideTab initialTab(SideTabView view) {
		if (view.hasSelectedTab()) {
			return view.selectedTab();
		} else {
			return SideTab.LEADING;
		}
	}

	/** Returns the localized label, or a fixed fallback label for hidden tabs. */
	private String defaultLabel(SideTabView view, SideTab tab) {
		// Hidden tabs get a fixed caption instead of the empty string from localizedLabel.
		if (view.showsTab(tab)) {
			return localizedLabel(view, tab);
		} else if (tab == SideTab.LEADING) {
			return "leading";
		} else if (tab == SideTab.MOVES) {
			return "moves";
		} else if (tab == SideTab.GAME_THEORY) {
			return "game theory";
		} else if (tab == SideTab.HISTORICAL_ARCHIVE) {
			return "historical archive";
		} else {
			return "online";
		}
	}

	/** Converts one eligibility flag to a toolkit control state. */
	private static ControlState toState(boolean enabled) {
		if (enabled) {
			return ControlState.ENABLED;
		} else {
			return ControlState.DISABLED;
		}
	}
}
