package BoardGames.UserInterface.Components.Tabs;

/**
 * A tab shown in the archive tab bar.
 */
public interface TabContext {

  /**
   * @return the panel this tab shows.
   */
  TabPanel getPanel ();

  /**
   * Refreshes the tab's content.
   */
  void refresh ();

  /**
   * @return the number of items this tab holds.
   */
  int getCount ();

  /**
   * Whether the tab may be selected; {@code true} unless overridden.
   */
  default boolean isSelectable () {
    // Every tab is selectable unless an implementation overrides this.
    return true;
  }

}
