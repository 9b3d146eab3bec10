package com.bralerix.app.data.model.limit;

import androidx.annotation.Keep;

/**
 * The saved free-unlock state: the mode (0 none, 1 the 24 hours won with ads, 2 the limited
 * period), the ads watched toward the 24 hours, the server times (seconds) when each countdown
 * began, and the length of a countdown (seconds).
 */
@Keep
public class LimitLockedCache {
    private int mode;
    private int watchCount;
    private long startCountDownTime;
    private long limitStartCountDownTime;
    private long totalTime;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public long getStartCountDownTime() {
        return startCountDownTime;
    }

    public void setStartCountDownTime(long startCountDownTime) {
        this.startCountDownTime = startCountDownTime;
    }

    public long getLimitStartCountDownTime() {
        return limitStartCountDownTime;
    }

    public void setLimitStartCountDownTime(long limitStartCountDownTime) {
        this.limitStartCountDownTime = limitStartCountDownTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /** Takes every value of [saved], e.g. the state read back at start-up. */
    public void copyToOrigin(LimitLockedCache saved) {
        mode = saved.mode;
        watchCount = saved.watchCount;
        startCountDownTime = saved.startCountDownTime;
        limitStartCountDownTime = saved.limitStartCountDownTime;
        totalTime = saved.totalTime;
    }

    /** Back to no countdown and no ads watched; the countdown length stays. */
    public void resetState() {
        mode = 0;
        watchCount = 0;
        startCountDownTime = 0;
        limitStartCountDownTime = 0;
    }
}
