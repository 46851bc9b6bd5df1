/*
 * Deprecated tracker base: onStart sets and onStop clears the flag that isActive reports, so
 * overrides must call super, and onEvent is an empty hook.
 */
package app.util;

import androidx.annotation.CallSuper;

@Deprecated
public abstract class Tracker
{
	public boolean active = false;

	public boolean isActive()
	{
		return active;
	}

	@CallSuper
	public void onStart(long startTimeMs, long bufferPosTimeUs, long bufferPosTimeMs)
	{
		active = true;
	}

	@CallSuper
	public void onStop(long finalPosTimeUs, long finalPosTimeMs, long stopTimeMs, long elapsedTimeMs, long elapsedTimeBucketMs, boolean seamless)
	{
		active = false;
	}

	public void onEvent(String name, long elapsedTimeMs, long elapsedRealtimeMs, boolean instantWindow, long durMs, long bitrate, long width, long height)
	{
	}
}
