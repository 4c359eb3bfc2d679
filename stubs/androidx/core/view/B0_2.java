// Stand-in for androidx.core's WindowInsetsCompat (R8 name).
package androidx.core.view;

public class B0_2 {

}
