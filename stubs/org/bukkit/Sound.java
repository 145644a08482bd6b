// Stand-in for the Paper API's Sound: only the sound the plug-in plays.
package org.bukkit;

public enum Sound {
    UI_TOAST_CHALLENGE_COMPLETE
}
