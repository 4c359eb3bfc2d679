// Stand-in for GMS TaskImpl (R8 name).
package P5;

public class s_2 extends i_2 {
    public boolean d;
}
