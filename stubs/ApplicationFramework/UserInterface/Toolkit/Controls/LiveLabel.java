// Stand-in for the toolkit's LiveLabel: a label whose text is updated while it is shown (read out again when it changes)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class LiveLabel extends Label {
    public LiveLabel(Object key, String accessibleName, Object text) {
        super(key, accessibleName, text);
    }
}
