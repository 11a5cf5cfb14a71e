/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegCommandList (not served by any registry):
 * builds an ffmpeg argument array; a new list starts as "ffmpeg", "-y".
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

public class RxFFmpegCommandList {

    private final List<String> commands = new ArrayList<>();

    public RxFFmpegCommandList() {
        commands.add("ffmpeg");
        commands.add("-y");
    }

    /** Removes every argument, the leading "ffmpeg", "-y" included. */
    public void clearCommands() {
        commands.clear();
    }

    public RxFFmpegCommandList append(String s) {
        commands.add(s);
        return this;
    }

    public String[] build() {
        return commands.toArray(new String[0]);
    }
}
