// Stand-in for the toolkit's MutationBatch: changes to a window's controls, applied together on commit (a ModelBatch under this name)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MutationBatch extends ModelBatch implements ActionBatch {
}
