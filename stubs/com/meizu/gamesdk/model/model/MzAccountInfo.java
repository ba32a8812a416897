// Stand-in for the Meizu game SDK (a sign-in service, not rebuilt here).
package com.meizu.gamesdk.model.model;

public class MzAccountInfo {
    private final String uid;

    public MzAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
