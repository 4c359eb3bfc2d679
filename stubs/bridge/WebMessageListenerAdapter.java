// Stands in for androidx.webkit's WebMessageListenerAdapter under the name the web message copy uses: the listener wrapped as an InvocationHandler over the support-library boundary.
package bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class WebMessageListenerAdapter implements InvocationHandler {
    private final InvocationHandler handler;

    public WebMessageListenerAdapter(Object listener) {
        handler = BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(listener);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return handler.invoke(proxy, method, args);
    }
}
