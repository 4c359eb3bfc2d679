// Stand-in for a Kotlin stdlib index-and-value predicate lambda (library internal).
package app.ui.callbacks;

public interface IndexedPredicate extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
