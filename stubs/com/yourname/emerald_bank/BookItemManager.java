// Stand-in for the Emerald Bank plug-in's BookItemManager: any book is a bank book, and its lore shows the balance.
package com.yourname.emerald_bank;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BookItemManager {

    public boolean isEmeraldBook(ItemStack item) {
        return item != null && item.getType() == Material.BOOK;
    }

    public void updateBookItem(ItemStack book, long balance) {
        ItemMeta meta = book.getItemMeta();
        meta.setLore(List.of(ChatColor.GRAY + "残高: " + String.format("%,d", balance) + " E"));
        book.setItemMeta(meta);
    }
}
