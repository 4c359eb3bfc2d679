// Stand-in for Firebase measurement's scion service (library internal).
package app.measurement2;

public class MeasurementService2 {
    public String appId;
    public measurement.MeasurementLogger logger = new measurement.MeasurementLogger();
    public static void ensureLogger(Object logger) {}
    public static void checkInitialized(Object component) {}
    public EventLog eventLog = new EventLog();
    public CallbackResponder responder = new CallbackResponder();
    public Boolean enabledFlag;
    private final RemoteServiceClient serviceClient = new RemoteServiceClient();

    public RemoteServiceClient getServiceClient() {
        return serviceClient;
    }
    private final TaskQueue taskQueue = new TaskQueue();
    private final AppInfo appInfo = new AppInfo();

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static class AppInfo {
        public String getGoogleAppId() {
            return null;
        }
    }

    public static class Config {
        public boolean isEnabled(String appId, Object flag) {
            return false;
        }
    }

    public static class Store {
        public void setTime(long time) {}
    }

    public final Config config = new Config();
    private final Store store = new Store();

    public Store getStore() {
        return store;
    }
}
