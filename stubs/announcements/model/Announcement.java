// Stand-in for the announcements' Announcement: an announcement for the user
package announcements.model;

public interface Announcement {
    String getBody();
}
