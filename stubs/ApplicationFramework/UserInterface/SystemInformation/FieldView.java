// Stand-in for the application framework's FieldView: one line of a system information section
package ApplicationFramework.UserInterface.SystemInformation;

public record FieldView(FieldKind kind, String label, String value) {
}
