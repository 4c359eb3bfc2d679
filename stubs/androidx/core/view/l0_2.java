// Stand-in for AndroidX core's ViewPropertyAnimatorCompat (R8 name).
package androidx.core.view;

public class l0_2 {
}
