// Stand-in for the toolkit's ControlList: a fixed list of controls, handed on as the items of a container
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public record ControlList(List<Control> items) {
    public ControlList {
        items = List.copyOf(items);
    }

    public static ControlList of(List<? extends Control> items) {
        return new ControlList(List.copyOf(items));
    }
}
