// Stand-in for Kotlin's Lambda (R8 name).
package kotlin.jvm.internal;

public abstract class l_2<R> {

}
