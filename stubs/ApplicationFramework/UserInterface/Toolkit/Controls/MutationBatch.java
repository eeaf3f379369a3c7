// Stand-in for the toolkit's MutationBatch: changes to a window's controls, applied together on commit
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MutationBatch extends ChangeBatch implements ActionBatch {
}
