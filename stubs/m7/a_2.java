// Stand-in for Firebase's LibraryVersion (R8 name; library internal).
package m7;

public class a_2 {
    public a_2(String name, String version) {}
}
