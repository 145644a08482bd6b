// Stand-in for the Paper API's HumanEntity: who clicks or closes an inventory.
package org.bukkit.entity;

import java.util.UUID;

public interface HumanEntity {
    UUID getUniqueId();
}
