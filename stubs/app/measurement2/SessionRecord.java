// Stand-in for Firebase measurement's screen/session record (library internal copy).
package app.measurement2;

public class SessionRecord {
}
