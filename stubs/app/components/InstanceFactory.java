// Stand-in for Firebase's ComponentFactory (component runtime internal, not served).
package app.components;

import app.container.DependencyContainer;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
