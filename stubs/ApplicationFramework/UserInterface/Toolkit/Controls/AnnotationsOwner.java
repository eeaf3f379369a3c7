// Stand-in for the toolkit's AnnotationsOwner: a host whose content carries annotations kept up to date in batches
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface AnnotationsOwner {
    /** A batch in which the owner's content is changed. */
    UpdateBatch beginBatch();
}
