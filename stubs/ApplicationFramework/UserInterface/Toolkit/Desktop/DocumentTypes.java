// Stand-in for the desktop toolkit's DocumentTypes: the kinds of documents a window opens
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.List;

public record DocumentTypes(List<DocumentDescriptor> descriptors) {
    public DocumentTypes {
        descriptors = List.copyOf(descriptors);
    }

    public static DocumentTypes of(List<DocumentDescriptor> descriptors) {
        return new DocumentTypes(descriptors);
    }
}
