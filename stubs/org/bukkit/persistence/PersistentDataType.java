// Stand-in for the Paper API's PersistentDataType: only the types the plug-in stores.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    PersistentDataType<Long, Long> LONG = () -> Long.class;
    PersistentDataType<String, String> STRING = () -> String.class;

    Class<C> getComplexType();
}
