// Stand-in for the announcements' Announcement: an announcement for the user
package announcements.model;

public record Announcement(String title, String body) {
    public String getBody() {
        return body;
    }
}
