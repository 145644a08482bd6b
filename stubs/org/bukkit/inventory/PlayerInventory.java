// Stand-in for the Paper API's PlayerInventory: 36 slots, the main hand being slot 0, and an off hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    private ItemStack offHand;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInMainHand() {
        return getItem(0);
    }

    public ItemStack getItemInOffHand() {
        return offHand;
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }
}
