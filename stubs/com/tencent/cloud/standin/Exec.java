/*
 * Not part of any Tencent SDK: a helper shared by the stand-ins for Tencent's cloud speech SDKs
 * (com.tencent.aai, com.tencent.cloud.qcloudasrsdk, com.tencent.cloud.libqcloudtts), which hand the
 * work to Debian programs (ffmpeg, pocketsphinx, espeak-ng). Runs one program and collects its output.
 */
package com.tencent.cloud.standin;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Exec {

    /** What a finished program left: its exit code, standard output and standard error. */
    public static final class Result {
        public final int exitCode;
        public final byte[] stdout;
        public final String stderr;

        Result(int exitCode, byte[] stdout, String stderr) {
            this.exitCode = exitCode;
            this.stdout = stdout;
            this.stderr = stderr;
        }

        public String stdoutText() {
            return new String(stdout, StandardCharsets.UTF_8);
        }

        /** The last non-empty line of standard error, for error messages. */
        public String lastErrorLine() {
            String[] lines = stderr.trim().split("\n");
            return lines[lines.length - 1].trim();
        }
    }

    private Exec() {
    }

    /**
     * Runs the command with no input, waiting at most timeoutMs. Output goes through temporary files,
     * so a chatty program never blocks on a full pipe. A timeout or an interrupt kills the program.
     */
    public static Result run(List<String> command, long timeoutMs) throws IOException {
        File out = File.createTempFile("standin-out", ".bin");
        File err = File.createTempFile("standin-err", ".txt");
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectOutput(out)
                    .redirectError(err);
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            process = builder.start();
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                throw new IOException(command.get(0) + " timed out after " + timeoutMs + " ms");
            }
            return new Result(process.exitValue(), Files.readAllBytes(out.toPath()),
                    new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException(command.get(0) + " interrupted");
        } finally {
            if (process != null && process.isAlive()) {
                process.destroyForcibly();
            }
            out.delete();
            err.delete();
        }
    }
}
