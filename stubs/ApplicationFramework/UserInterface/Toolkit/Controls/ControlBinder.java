// Stand-in for the toolkit's ControlBinder: a batch that bindings of controls to actions are made in
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface ControlBinder extends Batch {
}
