// Stand-in for the game core's LegendProfile: a legend of the game with the country and rating shown for them
package BoardGamesCore;

public class LegendProfile extends LegendChoice {
    /** The two-letter code of the legend's country. */
    public final String country;
    public final int rating;

    public LegendProfile(String name, int strength, String country, int rating) {
        super(name, strength);
        this.country = country;
        this.rating = rating;
    }
}
