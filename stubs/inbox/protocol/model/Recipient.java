// Stand-in for the table chat's Recipient: one member of a table's chat
package inbox.protocol.model;

public record Recipient(int userId, String name) {
}
