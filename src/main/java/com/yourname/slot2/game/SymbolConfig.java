/*
 * Defines the reel symbols, each with the item it is shown as, a white display name and a payout
 * multiplier, and the rule that turns the three stopped symbols into a multiplier; the number of
 * kakuhen turns given for three diamonds is fixed here too.
 */
package com.yourname.slot2.game;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * リールの絵柄と配当の設定。
 */
public class SymbolConfig {

    /**
     * Reels step through the symbols in this declaration order.
     */
    public enum Symbol {
        DIAMOND(Material.DIAMOND, "ダイヤモンド", 10),
        EMERALD(Material.EMERALD, "エメラルド", 5),
        GOLD(Material.GOLD_INGOT, "金インゴット", 3),
        IRON(Material.IRON_INGOT, "鉄インゴット", 2),
        COAL(Material.COAL, "石炭", 1.5);

        private final Material material;
        private final String displayName;
        private final double multiplier;

        Symbol(Material material, String displayName, double multiplier) {
            this.material = material;
            this.displayName = displayName;
            this.multiplier = multiplier;
        }

        /** The item that shows this symbol in a reel slot. */
        public ItemStack createItem() {
            ItemStack item = new ItemStack(material);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(ChatColor.WHITE + displayName);
            item.setItemMeta(meta);
            return item;
        }
    }

    /** Only three of a kind pays; any other result gives 0. */
    public static double calculatePayoutMultiplier(Symbol s1, Symbol s2, Symbol s3) {
        // For example COAL, COAL, COAL gives 1.5 and DIAMOND, DIAMOND, EMERALD gives 0.
        return s1 == s2 && s2 == s3 ? s1.multiplier : 0;
    }

    public static int getDiamondKakuhenTurns() {
        // ダイヤ揃いで付く確変の回数
        return 5;
    }
}
