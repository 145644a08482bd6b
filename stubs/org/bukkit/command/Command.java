// Stand-in for the Paper API's Command: the plug-in only receives it.
package org.bukkit.command;

public abstract class Command {
}
