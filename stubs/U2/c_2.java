// Stand-in for a list-changed callback (R8 name; library internal).
package U2;

public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
