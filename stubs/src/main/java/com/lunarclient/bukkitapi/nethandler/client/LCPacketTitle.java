// Stand-in for Lunar Client's title packet: a title of a type, shown for a time with fades, in milliseconds.
package com.lunarclient.bukkitapi.nethandler.client;

public class LCPacketTitle {
    private final String type;
    private final String message;
    private final long displayTime;
    private final long fadeInTime;
    private final long fadeOutTime;

    public LCPacketTitle(String type, String message, long displayTime, long fadeInTime, long fadeOutTime) {
        this.type = type;
        this.message = message;
        this.displayTime = displayTime;
        this.fadeInTime = fadeInTime;
        this.fadeOutTime = fadeOutTime;
    }

    @Override
    public String toString() {
        return "title " + type + " '" + message + "' " + displayTime + "/" + fadeInTime + "/" + fadeOutTime;
    }
}
