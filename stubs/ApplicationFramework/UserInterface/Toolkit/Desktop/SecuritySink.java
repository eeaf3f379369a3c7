// Stand-in for the desktop toolkit's SecuritySink: where dialogs report what touches security (refused links, unsafe input)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The program implements it; dialogs of an owner are handed it. */
public interface SecuritySink extends AuxiliaryControlFactory {
}
