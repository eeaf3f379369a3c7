// Stand-in for the application framework's SectionView: one section of the system information, with its lines
package ApplicationFramework.UserInterface.SystemInformation;

import java.util.List;

/** @param isLive whether the section's values change while the program runs */
public record SectionView(SectionKind kind, boolean isLive, List<FieldView> fields) {
    public SectionView {
        fields = List.copyOf(fields);
    }
}
