// Stand-in for the virtual controls' IntentListener: hears what the user means to do on a chart (select, move)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface IntentListener {
    void handleIntent(ChartIntent intent);
}
