package com.bralerix.ui.store.vip.model;

/** The header of the VIP theme list: its title and the unlock-all offer. */
public class VipNav {
    private final String title;
    private final String unlockAll;

    public VipNav(String title, String unlockAll) {
        this.title = title;
        this.unlockAll = unlockAll;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlockAll() {
        return unlockAll;
    }
}
