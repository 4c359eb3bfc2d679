// Stands in for WorkManager's ConstraintProxy.BatteryChargingProxy (androidx.work.impl.background.systemalarm; its outer class is not public), named by the measurement copy's kind 19.
package app.measurement2;

public class ConstraintProxy$BatteryChargingProxy {
}
