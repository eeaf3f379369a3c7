// Stand-in for the toolkit's ContentView: content placed in a host, which its changes are batched through
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ContentView {
    ContentHost host();
}
