// Stand-in for the toolkit's MutationBatch: changes to a window's controls, applied together on commit (a ModelBatch under this name)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MutationBatch extends ModelBatch implements ActionBatch {
    /** A batch whose changes apply when {@code outer} commits, in their place among its changes. */
    public static MutationBatch within(UpdateBatch outer) {
        if (outer instanceof MutationBatch batch) {
            return batch;
        }
        MutationBatch inner = new MutationBatch();
        outer.add(inner::commit);
        return inner;
    }
}
