// Stand-in for TopOn's ATAdStatusInfo (whether a placement has an ad ready); the TopOn SDK can't be
// had here.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;

    public ATAdStatusInfo(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
