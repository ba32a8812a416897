// Stand-in for the Huawei HMS game sign-in SDK (a sign-in service, not rebuilt here).
package com.huawei.hms.support.api.entity.game;

public class GameUserData {
    private final String playerId;

    public GameUserData(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }
}
