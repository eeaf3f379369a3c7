// Stand-in for the game model's PollModel: a poll, its number, question and choices
package game.model;

public interface PollModel {
    int number();

    String question();

    java.util.List<String> choices();
}
