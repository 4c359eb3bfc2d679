// Stand-in for an androidx.core view callback (R8 name).
package androidx.core.view;

public interface d_2 {

}
