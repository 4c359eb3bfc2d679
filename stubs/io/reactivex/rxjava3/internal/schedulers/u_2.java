// Stand-in for an RxJava scheduler worker internal (R8 name): G is its disposed flag.
package io.reactivex.rxjava3.internal.schedulers;

public class u_2 {
    public volatile boolean G;
}
