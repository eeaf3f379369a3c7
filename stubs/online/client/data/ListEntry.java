// Stand-in for the online client's ListEntry: one line of an online list
package online.client.data;

public record ListEntry(long id, String label) implements platform.model.social.Friend {
}
