package BoardGames.UserInterface.Components.Tabs;

/**
 * Holds a tab id, a flag and a sub id to compare against the current tab.
 */
final class TabStamp
{
  private final long tabId;
  private final boolean anyFlag;
  private final long subId;

  /**
   * @param tabId captured tab id
   * @param anyFlag whether the sub id also applies
   * @param subId captured sub id
   */
  TabStamp(final long tabId, final boolean anyFlag, final long subId)
  {
    this.tabId = tabId;
    this.anyFlag = anyFlag;
    this.subId = subId;
  }

  /**
   * True when the flag is set or the tab differs.
   */
  final boolean isStaleFor(final long currentTabId)
  {
    // A set flag makes the stamp stale for every tab. This is not the opposite of matches: with
    // the flag set, the same tab and the same sub id, both return true.
    return anyFlag || (tabId != currentTabId);
  }

  /**
   * True when the tab matches and, if the flag is set, the sub id matches too.
   */
  final boolean matches(final long currentTabId, final long effectiveSubId)
  {
    // With the flag clear, the sub id is ignored and only the tab id has to match.
    return (tabId == currentTabId) && (!anyFlag || (subId == effectiveSubId));
  }
}
