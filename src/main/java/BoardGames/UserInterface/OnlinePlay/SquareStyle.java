package BoardGames.UserInterface.OnlinePlay;

/*
 * {@code SquareStyle} is the style a tile of a board diagram is drawn with.
 */
public final class SquareStyle
{
   /**
    * A square that is neither blocked nor dark.
    */
   public final static SquareStyle PLAIN = new SquareStyle();
   
   /**
    * A dark or blocked square.
    */
   public final static SquareStyle SHADED = new SquareStyle();
   
   /**
    * One tile covering the whole square grid.
    */
   public final static SquareStyle FRAME = new SquareStyle();
   
   /**
    * The private constructor means only these three instances exist, so styles can be compared
    * with ==.
    */
   private SquareStyle() {}
}
