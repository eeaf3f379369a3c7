package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.Portrait;

/**
 * Supplies the portrait shown in a cell.
 */
interface CellSource {

  /**
   * @return the cell's portrait.
   */
  Portrait getCell ();

}
