/*
 * Abstract MeasurementApi that also requires typed value getters and a map getter taking only a
 * flag, leaving every one to a subclass.
 */
package app.measurement;

import app.measurement2.MeasurementApi;

import java.util.Map;

/**
 * Typed accessors on top of {@link MeasurementApi}.
 */
public abstract class MeasurementBase implements MeasurementApi {

	public abstract Boolean getBooleanValue();

	public abstract Double getDoubleValue();

	public abstract Integer getIntegerValue();

	public abstract Long getLongValue();

	public abstract String getStringValue();

	public abstract Map getFullMap(boolean includeInternal);
}
