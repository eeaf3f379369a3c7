// Stand-in for the virtual controls' ActivationEvent: a row of a virtual list or table was activated, by its key
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public record ActivationEvent(long key) {
}
