// Stand-in for a Firebase measurement service (R8 name).
package K5;

public class X_2 extends i0_2 {

}
