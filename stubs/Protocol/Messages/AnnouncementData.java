// Stand-in for the protocol's AnnouncementData: one announcement for the user
package Protocol.Messages;

public record AnnouncementData(
        long id,
        String title,
        String body) implements announcements.model.Announcement {
    public String getBody() {
        return body;
    }
}
