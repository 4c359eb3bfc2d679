// Stand-in for GMS Task (R8 name).
package P5;

public class i_2 {
    public Exception g() { return null; }
    public Object h() { return null; }
}
