// Stand-in for Retrofit's Response (R8 name).
package retrofit2;

public class N_2 {

}
