// Stand-in for the Paper API's Material: only the materials the plug-in and its stand-ins use.
package org.bukkit;

public enum Material {
    AIR, BLAZE_ROD, BOOK, EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT, COAL, BLACK_STAINED_GLASS_PANE,
    STRUCTURE_VOID, EMERALD_BLOCK, GOLD_BLOCK, LEVER, REDSTONE_BLOCK;

    public boolean isAir() {
        return this == AIR;
    }
}
