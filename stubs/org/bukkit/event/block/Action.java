// Stand-in for the Paper API's Action: the stand-in server only clicks the air.
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR;

    public boolean isRightClick() {
        return this == RIGHT_CLICK_AIR;
    }
}
