package com.bralerix.model.app;

import java.util.List;

/** The content server's update tips. */
public class UpdateTipList {
    public List<UpdateTip> updateList;
}
