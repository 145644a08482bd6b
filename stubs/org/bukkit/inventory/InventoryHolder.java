// Stand-in for the Paper API's InventoryHolder: the plug-in's inventories have no holder.
package org.bukkit.inventory;

public interface InventoryHolder {
}
