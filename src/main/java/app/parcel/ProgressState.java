/*
 * Mutable progress record with a default constructor, a copy constructor and one that stores a
 * source object as payload.
 */
package app.parcel;

import app.backoff.BackoffSettings;

import com.google.android.exoplayer2.r0_2;

public final class ProgressState {
	public int count;
	public boolean dirty;
	public boolean ended;
	public int level;
	public boolean paused;
	public Object payload;
	public int offset;

	public ProgressState() {
		dirty = false;
		// Starting at -1 means the first advance(1) brings offset to 0.
		offset = -1;
		count = 0;
		ended = false;
		level = 1;
		paused = false;
	}

	public void advance(int amount) {
		// dirty can only become true here; zero or negative amounts leave it as it was, though
		// offset still moves.
		dirty |= amount > 0;
		offset += amount;
	}

	public ProgressState(ProgressState state) {
		dirty = state.dirty;
		offset = state.offset;
		count = state.count;
		ended = state.ended;
		level = state.level;

		// Payload must be null or a BackoffSettings, or this cast throws ClassCastException.
		payload = (BackoffSettings) state.payload;
		paused = state.paused;
	}

	/**
	 * Other fields keep Java defaults here, so offset and level are 0, unlike the no-argument
	 * constructor.
	 */
	public ProgressState(r0_2 source) {
		payload = source;
	}
}
