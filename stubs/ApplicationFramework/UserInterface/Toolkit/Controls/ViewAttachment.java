// Stand-in for the toolkit's ViewAttachment: a view attached to its window, which opens batches of changes to it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ViewAttachment {
    UpdateBatch batch();
}
