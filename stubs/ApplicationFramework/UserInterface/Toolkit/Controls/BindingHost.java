// Stand-in for the toolkit's BindingHost: a batch that bindings of controls to actions are made in
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface BindingHost extends Batch {
}
