// Stands in for one of the app's stateless Dagger modules, under the R8 name the graph uses
// (AppComponent's constructor takes it; its provisions are in the providers).
package io.reactivex.rxjava3.internal.operators.observable;

public class g_2 {
    public g_2() {}
}
