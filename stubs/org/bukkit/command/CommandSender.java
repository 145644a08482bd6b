// Stand-in for the Paper API's CommandSender: whoever runs a command and gets the answer.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
