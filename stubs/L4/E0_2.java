// Stand-in for the AdMob AdRequest builder (R8 name): its network extras and test devices.
package L4;

public class E0_2 {
    public android.os.Bundle b = new android.os.Bundle();
    public java.util.HashSet<String> d = new java.util.HashSet<>();
}
