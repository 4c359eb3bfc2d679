// Stand-in for GMS Task (R8 name).
package P5;

public class i_2<T> {
    public Exception g() { return null; }
    public T h() { return null; }
    public boolean j() { return false; }
}
