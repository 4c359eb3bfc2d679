// Stand-in for Firebase measurement's screen session manager (library internal copy): does nothing.
package app.measurement2;

public class SessionManager extends ServiceComponent {
    public Object pending;

    public void setSession(SessionRecord record, boolean flag, long time) {}

    public void switchSession(SessionRecord from, SessionRecord to, long time, boolean flag, Object extras) {}
}
