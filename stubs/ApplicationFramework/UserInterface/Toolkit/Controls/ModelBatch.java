// Stand-in for the toolkit's ModelBatch: named changes to control models, applied together on commit
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ModelBatch extends UpdateBatch {
}
