// Stand-in for Glide's ModelLoader (R8 name).
package O1;

public class t_2 {

}
