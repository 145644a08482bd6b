// Stand-in for the Paper API's Location: the stand-in server has no world, so a location holds nothing.
package org.bukkit;

public class Location {
}
