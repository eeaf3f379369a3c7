// Stand-in for the game core's RequestPhase: where a take-back request at an online table stands
package BoardGamesCore.table.actions;

public enum RequestPhase {
    NONE, REQUEST, ACCEPT
}
