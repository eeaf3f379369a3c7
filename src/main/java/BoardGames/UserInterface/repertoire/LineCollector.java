/*
 * Turns a repertoire session into its list of opening lines.
 */
package BoardGames.UserInterface.repertoire;

import java.util.List;

interface LineCollector {
    List<OpeningLine> collect(RepertoireSession session);
}
