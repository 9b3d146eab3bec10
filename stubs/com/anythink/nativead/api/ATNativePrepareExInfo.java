// Stand-in for TopOn's ATNativePrepareExInfo (prepare info that also names the views clicked as the
// ad's creative); the TopOn SDK can't be had here.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList = new ArrayList<>();

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views == null ? new ArrayList<>() : views;
    }

    List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }
}
