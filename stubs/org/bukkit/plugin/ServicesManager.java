// Stand-in for the Paper API's ServicesManager: StandInServer implements it.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> T load(Class<T> service);
}
