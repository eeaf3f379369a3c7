package BoardGames.UserInterface.Components.Tabs;

/**
 * The side tabs a main-window mode presents, as the side-tab controller reads them: which tabs are
 * shown (also as a bit set of {@link SideTab#getBit()}), which one is selected and the leading
 * tab's caption. The side tabs are enabled while any tab is shown.
 */
public interface SideTabView {

	/** No tab: the value of a tab field that names none. */
	SideTab NO_TAB = null;

	/** The mode whose tab is active while no panel says otherwise. */
	SideTab DEFAULT_MODE = SideTab.LEADING;

	/** Whether the tab's bit is set in the bit set; {@link #NO_TAB} is in none. */
	static boolean hasTab(int stateBits, SideTab tab) {
		return tab != NO_TAB && (stateBits & tab.getBit()) != 0;
	}

	/** The shown tabs as a bit set. */
	int stateBits();

	/** Whether the side tabs are enabled: any tab is shown. */
	default boolean isEnabled() {
		return stateBits() != 0;
	}

	boolean showsTab(SideTab tab);

	boolean hasSelectedTab();

	/** The selected tab, or {@link #NO_TAB}. */
	SideTab selectedTab();

	/** The leading tab's caption. */
	TabCaption leadingCaption();
}
