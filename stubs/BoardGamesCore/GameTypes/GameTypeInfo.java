// Stand-in for the game core's GameTypeInfo: how a game's type is named on its record (game and variant)
package BoardGamesCore.GameTypes;

public record GameTypeInfo(String name, String variantName) {
    public boolean hasVariant() {
        return variantName != null && !variantName.isEmpty();
    }
}
