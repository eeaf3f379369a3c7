package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.NamedConstant;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.IdNamespace;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.List;

/** Names every stable side tab. */
public final class SideTab extends NamedConstant {
	/**
	 * Declared before the constants because their constructors read it. In a later position it
	 * would still be null when they run.
	 */
	public static final IdNamespace shellNamespace = IdNamespace.of("shell.sideTabs");

	/**
	 * The bits are distinct powers of two (1, 2, 4, 8, 16), so a view state such as 1 | 8 = 9
	 * shows leading and archive. Ordinals follow the order of ALL.
	 */
	public static final SideTab LEADING = new SideTab("LEADING", 0, 1, "tab.leading",
		"page.leading", "mount.leading");
	public static final SideTab MOVES = new SideTab("MOVES", 1, 2, "tab.moves", "page.moves",
		"mount.moves");
	public static final SideTab GAME_THEORY = new SideTab("GAME_THEORY", 2, 4, "tab.gameTheory",
		"page.gameTheory", "mount.gameTheory");
	public static final SideTab HISTORICAL_ARCHIVE = new SideTab("HISTORICAL_ARCHIVE", 3, 8,
		"tab.historicalArchive", "page.historicalArchive", "mount.historicalArchive");
	public static final SideTab ONLINE = new SideTab("ONLINE", 4, 16, "tab.online",
		"page.online", "mount.online");

	/**
	 * Must follow the constants. The controller iterates it for updates and for id lookup.
	 */
	public static final List<SideTab> ALL = List.of(LEADING, MOVES, GAME_THEORY,
		HISTORICAL_ARCHIVE, ONLINE);

	private final int bit;
	private final SemanticId tabId;
	private final SemanticId pageId;
	private final SemanticId mountId;

	private SideTab(String name, int ordinal, int bit, String tabPart, String pagePart,
			String mountPart) {
		super(name, ordinal);

		this.bit = bit;

		IdNamespace root = shellNamespace;

		// Identifiers are children of shell.sideTabs, for example tab.leading, page.leading and
		// mount.leading.
		this.tabId = root.child(tabPart);
		this.pageId = root.child(pagePart);
		this.mountId = root.child(mountPart);
	}

	/** Returns the tab identifier used by the tab strip. */
	public SemanticId getTabId() {
		return tabId;
	}

	/** Returns the identifier of this tab's page. */
	public SemanticId getPageId() {
		return pageId;
	}

	/** Returns the identifier of the mount hosting this tab's content. */
	public SemanticId getMountId() {
		return mountId;
	}

	/** Returns this tab's bit in the view state. */
	public int getBit() {
		return bit;
	}
}
