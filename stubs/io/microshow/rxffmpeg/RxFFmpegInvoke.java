/*
 * Stand-in for RxFFmpeg's io.microshow.rxffmpeg.RxFFmpegInvoke (not served by any registry; its
 * native ffmpeg does not load on the JVM): runs the command array with Debian's ffmpeg
 * (/usr/bin/ffmpeg), one command at a time, and reports on the Android main thread: progress read
 * from ffmpeg's own stderr ("Duration:" of the input, "time=" of the output), completion on exit
 * code 0, an error with ffmpeg's last error lines otherwise, and the cancel state after exit().
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final String FFMPEG_BINARY = "/usr/bin/ffmpeg";
    /** "  Duration: 00:00:08.00, start: ..." in the input section. */
    private static final Pattern DURATION = Pattern.compile("Duration:\\s*(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    /** "size=  2752kB time=00:00:15.97 bitrate=..." in the statistics lines. */
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d{2}):(\\d{2}(?:\\.\\d+)?)");
    private static final int ERROR_LINES = 5;

    private static volatile RxFFmpegInvoke instance;

    /** The real library runs one command at a time; so does this one. */
    private final Object runLock = new Object();
    private volatile Run current;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        if (instance == null) {
            synchronized (RxFFmpegInvoke.class) {
                if (instance == null) {
                    instance = new RxFFmpegInvoke();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the command on an io thread when subscribed; events arrive on the main thread.
     * command[0] is the program name (ffmpeg's argv[0]) and is replaced by the ffmpeg binary.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.create((FlowableOnSubscribe<RxFFmpegProgress>) emitter -> run(command, emitter),
                        BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command, whose subscriber then gets onCancel. Nothing runs: nothing happens. */
    public void exit() {
        Run run = current;
        if (run != null) {
            run.cancel();
        }
    }

    private void run(String[] command, FlowableEmitter<RxFFmpegProgress> emitter) {
        synchronized (runLock) {
            if (emitter.isCancelled()) {
                return;
            }
            if (command == null || command.length == 0) {
                emitter.tryOnError(new Exception("ffmpeg: empty command"));
                return;
            }
            List<String> args = new ArrayList<>();
            args.add(new File(FFMPEG_BINARY).canExecute() ? FFMPEG_BINARY : "ffmpeg");
            // never wait for an answer on stdin (an existing output file without -y fails instead)
            args.add("-nostdin");
            for (int i = 1; i < command.length; i++) {
                args.add(command[i]);
            }

            Run run = new Run();
            Process process;
            try {
                process = new ProcessBuilder(args)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                        .start();
            } catch (IOException e) {
                emitter.tryOnError(new Exception("ffmpeg could not start: " + e.getMessage()));
                return;
            }
            run.process = process;
            current = run;
            emitter.setCancellable(run::stopIfRunning);
            try {
                process.getOutputStream().close();
                Deque<String> errorLines = readStderr(process, emitter);
                int exitCode = process.waitFor();
                run.finished = true;
                if (run.cancelled) {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_CANCEL, 0, 0));
                } else if (exitCode == 0) {
                    emitter.onComplete();
                } else {
                    String message = errorLines.isEmpty()
                            ? "ffmpeg exited with code " + exitCode
                            : String.join("\n", errorLines);
                    emitter.tryOnError(new Exception(message));
                }
            } catch (InterruptedException e) {
                // the subscription was disposed while ffmpeg ran
                process.destroy();
                Thread.currentThread().interrupt();
            } catch (IOException e) {
                process.destroy();
                if (run.cancelled) {
                    // exit() closed ffmpeg's streams while they were read
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_CANCEL, 0, 0));
                } else {
                    emitter.tryOnError(new Exception("ffmpeg output could not be read: " + e.getMessage()));
                }
            } finally {
                run.finished = true;
                current = null;
            }
        }
    }

    /**
     * Reads ffmpeg's stderr to its end: statistics lines (ended by '\r') become progress events,
     * the last other top-level lines are kept as the error message.
     */
    private Deque<String> readStderr(Process process, FlowableEmitter<RxFFmpegProgress> emitter) throws IOException {
        Deque<String> errorLines = new ArrayDeque<>();
        long durationUs = -1;
        StringBuilder line = new StringBuilder();
        try (Reader reader = new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8)) {
            int c;
            while (true) {
                c = reader.read();
                if (c != -1 && c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (!text.trim().isEmpty()) {
                    if (durationUs < 0) {
                        Matcher d = DURATION.matcher(text);
                        if (d.find()) {
                            durationUs = toMicros(d.group(1), d.group(2), d.group(3));
                        }
                    }
                    Matcher t = TIME.matcher(text);
                    if (t.find()) {
                        long timeUs = t.group(1).isEmpty() ? toMicros(t.group(2), t.group(3), t.group(4)) : 0;
                        // relative to the input's duration, unclamped above: a slowed-down output
                        // passes 100, which the callers scale back by the speed rate
                        int progress = durationUs > 0 ? (int) (timeUs * 100 / durationUs) : 0;
                        emitter.onNext(new RxFFmpegProgress(RxFFmpegSubscriber.STATE_PROGRESS, progress, timeUs));
                    } else if (isMessageLine(text)) {
                        errorLines.addLast(text.trim());
                        if (errorLines.size() > ERROR_LINES) {
                            errorLines.removeFirst();
                        }
                    }
                }
                if (c == -1) {
                    break;
                }
            }
        }
        return errorLines;
    }

    /** Top-level lines other than the banner and the input/output descriptions. */
    private static boolean isMessageLine(String text) {
        return !text.startsWith(" ")
                && !text.startsWith("ffmpeg version")
                && !text.startsWith("Input #")
                && !text.startsWith("Output #")
                && !text.startsWith("Stream mapping:")
                && !text.startsWith("Press [q]");
    }

    private static long toMicros(String hours, String minutes, String seconds) {
        return (long) ((Long.parseLong(hours) * 3600 + Long.parseLong(minutes) * 60 + Double.parseDouble(seconds)) * 1_000_000L);
    }

    /** One started ffmpeg process. */
    private static final class Run {
        volatile Process process;
        volatile boolean cancelled;
        volatile boolean finished;

        void cancel() {
            cancelled = true;
            stopIfRunning();
        }

        void stopIfRunning() {
            Process p = process;
            if (p != null && !finished) {
                p.destroy();
            }
        }
    }
}
