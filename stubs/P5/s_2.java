// Stand-in for GMS TaskImpl (R8 name).
package P5;

public class s_2<T> extends i_2<T> {
    public boolean d;
}
