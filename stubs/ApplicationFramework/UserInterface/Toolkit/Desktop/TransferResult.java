// Stand-in for the desktop toolkit's TransferResult: what a clipboard file transfer did
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum TransferResult {
    /** Nothing was transferred. */
    NONE,
    COPIED,
    PASTED
}
