// Stand-in for the Paper API's Listener.
package org.bukkit.event;

public interface Listener {
}
