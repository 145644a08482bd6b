// Stand-in for the Paper API's Inventory: items by slot, and the title its views show.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

public class Inventory {

    final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Fills the first empty slots; returns the items that found none, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < added.length; i++) {
            int empty = Arrays.asList(items).indexOf(null);
            if (empty < 0) leftover.put(i, added[i]);
            else items[empty] = added[i];
        }
        return leftover;
    }
}
