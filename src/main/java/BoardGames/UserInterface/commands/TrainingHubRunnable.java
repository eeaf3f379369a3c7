/*
 * Runnable that, when run, passes its owning training hub command to the application's menu
 * commands via perform.
 */
package BoardGames.UserInterface.commands;


final class TrainingHubRunnable implements Runnable {
    final TrainingHubCommand owner;

    TrainingHubRunnable(TrainingHubCommand own) {
        owner = own;
    }

    @Override
    public void run() {
        owner.application.menuCommands.perform(owner);
    }
}
