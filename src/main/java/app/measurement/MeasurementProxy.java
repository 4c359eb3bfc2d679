/*
 * Wraps one MeasurementApi and forwards every call to it unchanged. The typed getters of
 * MeasurementBase are built on the delegate's getValue with a fixed index per type: 0 String, 1
 * Long, 2 Double, 3 Integer, 4 Boolean. getFullMap reuses the delegate's three-argument getMap.
 * The proxy keeps no state but the delegate, so all results and side effects come from that
 * object.
 */
package app.measurement;

import app.measurement2.MeasurementApi;

import android.os.Bundle;

import com.google.android.gms.common.internal.G_2;

import java.util.List;
import java.util.Map;

public final class MeasurementProxy extends MeasurementBase {

	/**
	 * Set once in the constructor and never replaced; every method reads it.
	 */
	public final MeasurementApi delegate;

	public MeasurementProxy(MeasurementApi r) {
		G_2.i(r);
		this.delegate = r;
	}

	@Override
	public void acquire(String str) {
		delegate.acquire(str);
	}

	@Override
	public List getList(String str, String str2) {
		return delegate.getList(str, str2);
	}

	@Override
	public void removeMessageListener(MessageListener m) {
		delegate.removeMessageListener(m);
	}

	@Override
	public Map getMap(String str, String str2, boolean z6) {
		return delegate.getMap(str, str2, z6);
	}

	@Override
	public void sendBundleAt(String str, String str2, Bundle bundle, long j6) {
		delegate.sendBundleAt(str, str2, bundle, j6);
	}

	@Override
	public void putBundle(Bundle bundle) {
		delegate.putBundle(bundle);
	}

	@Override
	public String getPrimaryName() {
		return delegate.getPrimaryName();
	}

	@Override
	public void sendBundle(String str, String str2, Bundle bundle) {
		delegate.sendBundle(str, str2, bundle);
	}

	@Override
	public Boolean getBooleanValue() {
		// If the delegate returns something other than a Boolean or null for index 4, this cast
		// throws ClassCastException; the other typed getters behave the same for their indexes.
		return (Boolean) delegate.getValue(4);
	}

	@Override
	public void release(String str) {
		delegate.release(str);
	}

	@Override
	public String getSecondaryName() {
		return delegate.getSecondaryName();
	}

	@Override
	public void removeBundle(String str, String str2, Bundle bundle) {
		delegate.removeBundle(str, str2, bundle);
	}

	@Override
	public Double getDoubleValue() {
		return (Double) delegate.getValue(2);
	}

	@Override
	public void addMessageListener(MessageListener l) {
		delegate.addMessageListener(l);
	}

	@Override
	public Integer getIntegerValue() {
		return (Integer) delegate.getValue(3);
	}

	@Override
	public void setAppEventListener(AppEventListener app) {
		delegate.setAppEventListener(app);
	}

	@Override
	public int getLimit(String str) {
		return delegate.getLimit(str);
	}

	@Override
	public Long getLongValue() {
		return (Long) delegate.getValue(1);
	}

	@Override
	public String getStringValue() {
		return (String) delegate.getValue(0);
	}

	@Override
	public Map getFullMap(boolean z6) {
		// Same as getMap(null, null, z6); what the two nulls select is decided by the delegate.
		return delegate.getMap(null, null, z6);
	}

	@Override
	public long getLongId() {
		return delegate.getLongId();
	}

	@Override
	public Object getValue(int x) {
		// Untyped form of the typed getters, so callers cast the result themselves.
		return delegate.getValue(x);
	}

	@Override
	public String getPrimaryId() {
		return delegate.getPrimaryId();
	}

	@Override
	public String getSecondaryId() {
		return delegate.getSecondaryId();
	}
}
