// Stand-in for androidx.activity's ActivityResultCallback (R8 name).
package f;

public interface b_2 {
    void b(Object result);
}
