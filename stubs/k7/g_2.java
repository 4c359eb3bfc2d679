// Stand-in for a Firebase messaging step run on a completed task (R8 name; library internal).
package k7;

public class g_2 {
    public void a(android.content.Intent intent) {}
}
