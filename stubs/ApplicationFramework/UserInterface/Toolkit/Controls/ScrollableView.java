// Stand-in for the toolkit's ScrollableView: a view that scrolls its items into sight
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Completion;

public interface ScrollableView {
    /**
     * Scrolls item {@code index} into sight (the last item for any index past the end); the
     * completion gives the index of the item shown.
     */
    Completion<Long> revealIndex(int index);
}
