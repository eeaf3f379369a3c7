/*
 * Runnable given to the endgame drill dialog that refreshes the menus for its owning command when
 * run.
 */
package BoardGames.UserInterface.commands;


final class SwitchBoardCallback implements Runnable {

    final SwitchBoardAction owner;

    SwitchBoardCallback(SwitchBoardAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.application.menus.refreshFor(owner);
    }

}
