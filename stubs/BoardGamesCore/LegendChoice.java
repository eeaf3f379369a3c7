// Stand-in for the game core's LegendChoice: a legend picked to play against, and the engine strength that plays it
package BoardGamesCore;

public class LegendChoice {
    public final String name;
    /** The engine type that plays the legend's repertoire. */
    public final int strength;

    public LegendChoice(String name, int strength) {
        this.name = name;
        this.strength = strength;
    }
}
