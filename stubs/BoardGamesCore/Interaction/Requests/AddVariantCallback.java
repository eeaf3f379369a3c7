// Stand-in for the game core's AddVariantCallback: gets the name of the variant the user chose to add
package BoardGamesCore.Interaction.Requests;

public interface AddVariantCallback {
    /** The user's answer: the variant's name, or null when the user cancelled. */
    void variantChosen(String name);
}
