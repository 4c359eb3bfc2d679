// Stand-in for androidx.activity's ActivityResult (R8 name).
package f;

public class a_2 {
    public int c;
    public android.content.Intent e;
}
