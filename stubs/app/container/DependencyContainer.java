// Stand-in for Firebase's ComponentContainer (component runtime internal, not served).
package app.container;

public interface DependencyContainer {
}
