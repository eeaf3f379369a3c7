// Stand-in for the toolkit's TabIndicators: the style key that tab indicator skins are registered under
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class TabIndicators {
    public static final StyleValue<TabIndicator> TYPE = new StyleValue<>("tabIndicator", TabIndicator.class);

    private TabIndicators() {
    }
}
