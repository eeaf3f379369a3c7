// Stand-in for the game core's LabelSource: gives the label that a number stands for
package BoardGamesCore;

public interface LabelSource {
    /** The label of the number, or null when the number stands for none. */
    String getLabel(long number);
}
