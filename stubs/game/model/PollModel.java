// Stand-in for the game model's PollModel: a poll, its number, question and choices
package game.model;

import java.util.List;

public record PollModel(int number, String question, List<String> choices) {
}
