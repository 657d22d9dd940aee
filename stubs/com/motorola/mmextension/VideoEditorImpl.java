/*
 * Plain stand-in for the handset's media engine, written from the project's callers.
 *
 * It opens a real MP4/3GP clip (duration, tracks and size are read from the file, see ClipInfo),
 * plays it by a clock (no picture, no sound), and answers the editing calls with plain results:
 * a video output is a copy of the open clip, a still image is a blank JPEG, a recording records
 * nothing and leaves a copy of the clip. Every call prints one line "ENGINE >> name(args)".
 *
 * The listener is always called back on the engine's own thread, after the call returned and a
 * short delay. Throwables from the listener are caught there.
 *
 * Host side (for the launcher): hostSuspend, hostResume, hostFlip, hostError and hostConflict act
 * on the engine that the program created. A card taken out while the open clip, the running
 * output or the recording is on "/b/" makes the engine report error 0 (the card is gone).
 */
package com.motorola.mmextension;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.motorola.io.file.FileSystemListener;
import com.motorola.io.file.FileSystemRegistry;

public class VideoEditorImpl {

    /** Delay before the first callback of a call, ms. */
    private static final long FIRST_DELAY = 80;
    /** Delay between the progress steps of an editing call, ms. */
    private static final long STEP_DELAY = 400;
    /** Tick of the playback clock, ms. */
    private static final long TICK = 100;
    /** Length of one frame when the clip does not tell, ms. */
    private static final long DEFAULT_FRAME = 100;

    /** Error codes as the program reads them in errorHappened. */
    private static final byte ERR_CARD_REMOVED = 0;
    private static final byte ERR_FILE_GENERAL = 7;
    private static final byte ERR_FILESYSTEM_ACCESS = 9;
    private static final byte ERR_UNDEFINED = 13;

    /** What the clock does. */
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int RECORDING = 2;
    /** A playback that hostSuspend interrupted. */
    private boolean resumePlayback;

    private static VideoEditorImpl current;

    private final ScheduledExecutorService worker;

    private VideoProgressListener listener;
    private String clipPath;
    private File clipFile;
    private ClipInfo clip;

    private int mode = IDLE;
    private long position;
    private ScheduledFuture<?> clock;
    private long clockStart;
    private long clockFrom;
    private long lastSecond;
    private String recordPath;

    /** The editing call that runs: its number (a new number drops the old steps), paths. */
    private int job;
    private boolean jobRunning;
    private String jobOut;
    private File jobPart;

    private int volume = 4;

    public VideoEditorImpl() {
        worker = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "media-engine");
            thread.setDaemon(true);
            return thread;
        });
        FileSystemRegistry.addFileSystemListener(new CardListener());
        current = this;
    }

    // ---- session ----

    public synchronized void setProgressListener(VideoProgressListener listener)
            throws MediaEditException {
        log("setProgressListener", listener == null ? "null" : listener.getClass().getName());
        this.listener = listener;
    }

    /** Opens the clip at path ("/e/..." or "file:///e/..."); operationPerformed or errorHappened(13). */
    public synchronized void openVideo(String path) throws MediaEditException {
        log("openVideo", path);
        stopAll();
        clip = null;
        clipPath = path;
        clipFile = FileSystemRegistry.hostFile(path);
        position = 0;
        try {
            if (clipFile == null || !clipFile.isFile()) {
                throw new IOException("no such file");
            }
            clip = ClipInfo.read(clipFile);
        } catch (IOException e) {
            System.out.println("ENGINE    cannot open " + path + ": " + e.getMessage());
            callLater(FIRST_DELAY, l -> l.errorHappened(ERR_UNDEFINED));
            return;
        }
        System.out.println("ENGINE    clip " + clip.durationMs + " ms, " + getKB(clip.fileBytes)
                + " KB, tracks " + clip.tracks);
        callLater(FIRST_DELAY, l -> l.operationPerformed((byte) 0));
    }

    public synchronized void closeSession() throws MediaEditException {
        log("closeSession");
        stopAll();
        clip = null;
        clipPath = null;
        clipFile = null;
        position = 0;
        callLater(FIRST_DELAY, l -> l.operationPerformed((byte) 0));
    }

    public synchronized long getDuration() throws MediaEditException {
        long result = clip().durationMs;
        logResult(result, "getDuration");
        return result;
    }

    public synchronized long getCurrentPosition() throws MediaEditException {
        clip();
        long result = clockPosition();
        logResult(result, "getCurrentPosition");
        return result;
    }

    /** The clip's size in KB. */
    public synchronized int getFileSize() throws MediaEditException {
        int result = getKB(clip().fileBytes);
        logResult(result, "getFileSize");
        return result;
    }

    /** Tracks of the clip: 1 = video, 2 = audio, 4 = ticker (text). */
    public synchronized byte getTracksInfo() throws MediaEditException {
        byte result = clip().tracks;
        logResult(result, "getTracksInfo");
        return result;
    }

    /**
     * 1 or 0 for each operation code: 13 trim, 14 still image, 38 compress for mail,
     * 22 remove track, 21 audio dubbing. A still image needs a video track, removing a track
     * needs two tracks; the others work on any readable clip. Unknown codes give 0.
     */
    public synchronized byte[] getSupportedOperations(byte[] codes) throws MediaEditException {
        ClipInfo info = clip();
        int count = Integer.bitCount(info.tracks);
        byte[] result = new byte[codes.length];
        for (int i = 0; i < codes.length; i++) {
            boolean ok;
            switch (codes[i]) {
            case 13:
            case 21:
            case 38:
                ok = true;
                break;
            case 14:
                ok = (info.tracks & ClipInfo.VIDEO) != 0;
                break;
            case 22:
                ok = count >= 2;
                break;
            default:
                ok = false;
            }
            result[i] = (byte) (ok ? 1 : 0);
        }
        logResult(java.util.Arrays.toString(result), "getSupportedOperations",
                java.util.Arrays.toString(codes));
        return result;
    }

    // ---- estimates (plain models over the clip's size and duration) ----

    /** KB of the piece from start to end: the clip's size in proportion to the length. */
    public synchronized int getTrimEstimationSize(long start, long end) throws MediaEditException {
        ClipInfo info = clip();
        long length = Math.max(0, Math.min(end, info.durationMs) - Math.max(0, start));
        int result = info.durationMs == 0 ? 0
                : (int) ((getKB(info.fileBytes) * length + info.durationMs - 1) / info.durationMs);
        logResult(result, "getTrimEstimationSize", start, end);
        return result;
    }

    /**
     * The length in ms of the piece from start that fits in sizeKB (in proportion to the clip's
     * size), no longer than what is left of the clip after start.
     */
    public synchronized long getTrimEstimationTime(long start, int sizeKB)
            throws MediaEditException {
        ClipInfo info = clip();
        long kb = Math.max(1, getKB(info.fileBytes));
        long left = Math.max(0, info.durationMs - start);
        long result = Math.min(left, info.durationMs * sizeKB / kb);
        logResult(result, "getTrimEstimationTime", start, sizeKB);
        return result;
    }

    /**
     * KB after compressing for mail of targetKB: the encoder aims at a rate that fits 30 s of
     * video in targetKB; a clip never grows. A clip longer than 30 s comes out over the target.
     */
    public synchronized int compressIModeEstimation(int targetKB) throws MediaEditException {
        ClipInfo info = clip();
        long atRate = (info.durationMs * targetKB + 29999) / 30000;
        int result = (int) Math.min(getKB(info.fileBytes), atRate);
        logResult(result, "compressIModeEstimation", targetKB);
        return result;
    }

    /**
     * KB left without the track (1 = video, 2 = audio): the clip's size less the track's share
     * of the sample data (its stsz sizes); half the clip if the clip does not tell.
     */
    public synchronized int removeTrackEstimation(byte track) throws MediaEditException {
        ClipInfo info = clip();
        long kb = getKB(info.fileBytes);
        long all = info.trackBytes[0] + info.trackBytes[1] + info.trackBytes[2];
        long part = track == ClipInfo.VIDEO ? info.trackBytes[0] : info.trackBytes[1];
        int result = all == 0 ? (int) (kb / 2) : (int) (kb - kb * part / all);
        logResult(result, "removeTrackEstimation", track);
        return result;
    }

    // ---- playback ----

    /** Plays from the current position (from the start when at the end). */
    public synchronized void play() throws MediaEditException {
        log("play");
        ClipInfo info = clip();
        if (mode == RECORDING) {
            startClock();
            return;
        }
        if (position >= info.durationMs) {
            position = 0;
        }
        mode = PLAYING;
        startClock();
    }

    /** Stops the clock where it is; a paused recording goes on with play() or ends with stop(). */
    public synchronized void pause() throws MediaEditException {
        log("pause");
        stopClock();
        if (mode == PLAYING) {
            mode = IDLE;
        }
    }

    /**
     * Stops playback and rewinds to 0; ends a playback (operationPerformed) or a recording (its file
     * is written, operationPerformed).
     */
    public synchronized void stop() throws MediaEditException {
        log("stop");
        boolean stopsPlayback = mode == PLAYING && clock != null;
        stopClock();
        if (mode == RECORDING) {
            finishRecording();
        }
        mode = IDLE;
        position = 0;
        if (stopsPlayback) {
            callLater(FIRST_DELAY, l -> l.operationPerformed((byte) 0));
        }
    }

    public synchronized void forward(long ms) throws MediaEditException {
        log("forward", ms);
        seek(clockPosition() + ms);
    }

    public synchronized void backward(long ms) throws MediaEditException {
        log("backward", ms);
        seek(clockPosition() - ms);
    }

    /** Back to the start of the clip. */
    public synchronized void backward() throws MediaEditException {
        log("backward");
        seek(0);
    }

    public synchronized void forwardFrame() throws MediaEditException {
        log("forwardFrame");
        seek(clockPosition() + frame());
    }

    public synchronized void backwardFrame() throws MediaEditException {
        log("backwardFrame");
        seek(clockPosition() - frame());
    }

    // ---- settings that are only logged ----

    public synchronized void setProgressMarker(boolean on) throws MediaEditException {
        log("setProgressMarker", on);
    }

    public synchronized void setMMEOutputArea(int x, int y, int width, int height)
            throws MediaEditException {
        log("setMMEOutputArea", x, y, width, height);
    }

    public synchronized void releaseMMEOutputArea() throws MediaEditException {
        log("releaseMMEOutputArea");
    }

    public synchronized void setIsNewOutputFile(boolean isNew) throws MediaEditException {
        log("setIsNewOutputFile", isNew);
    }

    /** Volume 0 to 7. */
    public synchronized void setVolumeLivel(int level) {
        log("setVolumeLivel", level);
        volume = Math.max(0, Math.min(7, level));
    }

    public synchronized int getVolumeLivel() {
        logResult(volume, "getVolumeLivel");
        return volume;
    }

    // ---- editing ----

    public synchronized void trimBetween(String out, long start, long end)
            throws MediaEditException {
        log("trimBetween", out, start, end);
        startJob(out, clipBytes());
    }

    public synchronized void trimByPointAndSize(String out, long start, int sizeKB)
            throws MediaEditException {
        log("trimByPointAndSize", out, start, sizeKB);
        startJob(out, clipBytes());
    }

    public synchronized void compressIMode(String out, int sizeKB) throws MediaEditException {
        log("compressIMode", out, sizeKB);
        startJob(out, clipBytes());
    }

    /** Track 1 = video, 2 = audio. */
    public synchronized void removeTrack(String out, byte track) throws MediaEditException {
        log("removeTrack", out, track);
        startJob(out, clipBytes());
    }

    public synchronized void addAudioTrack(String out, String soundPath)
            throws MediaEditException {
        log("addAudioTrack", out, soundPath);
        File sound = FileSystemRegistry.hostFile(soundPath);
        if (sound == null || !sound.isFile()) {
            System.out.println("ENGINE    no sound at " + soundPath);
            callLater(FIRST_DELAY, l -> l.errorHappened(errorFor(soundPath, ERR_FILE_GENERAL)));
            return;
        }
        startJob(out, clipBytes());
    }

    /** Writes a blank JPEG of the clip's frame size (176x144 if unknown). */
    public synchronized void extractStillImage(String out, long pos) throws MediaEditException {
        log("extractStillImage", out, pos);
        ClipInfo info = clip();
        int width = info.width > 0 ? info.width : 176;
        int height = info.height > 0 ? info.height : 144;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", bytes);
        } catch (IOException e) {
            throw new MediaEditException("cannot make image: " + e.getMessage(), ERR_FILE_GENERAL);
        }
        startJob(out, bytes.toByteArray());
    }

    /** The clip keeps its bytes (no preview image is stored here). */
    public synchronized void setThumbnailByPos(String clipPath, long pos)
            throws MediaEditException {
        log("setThumbnailByPos", clipPath, pos);
        File file = FileSystemRegistry.hostFile(clipPath);
        if (file == null || !file.isFile()) {
            callLater(FIRST_DELAY, l -> l.errorHappened(errorFor(clipPath, ERR_FILE_GENERAL)));
            return;
        }
        startJob(null, null);
    }

    /** Stops the running editing call (its partial output is deleted); cancelPerformed. */
    public synchronized void cancel() throws MediaEditException {
        log("cancel");
        dropJob();
        if (mode == RECORDING) {
            stopClock();
            mode = IDLE;
        }
        callLater(FIRST_DELAY, l -> l.cancelPerformed((byte) 0));
    }

    // ---- live dubbing ----

    /**
     * Starts recording a new audio track from the current position: the clock runs as in play.
     * stop() or the end of the clip ends it and writes path (a copy of the clip: nothing is
     * recorded here); liveDubbingCancel() ends it without a file.
     */
    public synchronized void liveDubbingApply(String path) throws MediaEditException {
        log("liveDubbingApply", path);
        ClipInfo info = clip();
        stopClock();
        if (position >= info.durationMs) {
            position = 0;
        }
        recordPath = path;
        mode = RECORDING;
        startClock();
    }

    public synchronized void liveDubbingCancel() throws MediaEditException {
        log("liveDubbingCancel");
        if (mode == RECORDING) {
            stopClock();
            mode = IDLE;
        }
        recordPath = null;
        callLater(FIRST_DELAY, l -> l.cancelPerformed((byte) 0));
    }

    // ---- host side ----

    /**
     * Host side: the application is suspended. The suspension interrupts the engine: a running
     * playback stops its clock (hostResume starts it again), a recording ends without a file, and
     * the listener hears operationPerformed (the program's resume() reads what ran from it).
     */
    public static void hostSuspend() {
        VideoEditorImpl engine = current;
        if (engine == null) {
            return;
        }
        synchronized (engine) {
            log("hostSuspend");
            engine.resumePlayback = engine.mode == PLAYING && engine.clock != null;
            engine.stopClock();
            if (engine.mode == RECORDING) {
                engine.mode = IDLE;
                engine.recordPath = null;
            }
            if (engine.clip != null) {
                engine.callLater(FIRST_DELAY, l -> l.operationPerformed((byte) 0));
            }
        }
    }

    /** Host side: the application is back: a playback that the suspension interrupted goes on. */
    public static void hostResume() {
        VideoEditorImpl engine = current;
        if (engine == null) {
            return;
        }
        synchronized (engine) {
            log("hostResume");
            if (engine.resumePlayback) {
                engine.resumePlayback = false;
                engine.startClock();
            }
        }
    }

    /** Host side: the handset is closed (true) or opened (false): listener.flipAction(1 or 0). */
    public static void hostFlip(boolean closed) {
        VideoEditorImpl engine = current;
        if (engine == null) {
            return;
        }
        log("hostFlip", closed);
        engine.callLater(FIRST_DELAY, l -> l.flipAction((byte) (closed ? 1 : 0)));
    }

    /** Host side: the engine fails with code: what runs stops, then errorHappened(code). */
    public static void hostError(int code) {
        VideoEditorImpl engine = current;
        if (engine == null) {
            return;
        }
        log("hostError", code);
        engine.fail((byte) code);
    }

    /** Host side: another user of the engine's resources: what runs is cancelled, cancelPerformed. */
    public static void hostConflict() {
        VideoEditorImpl engine = current;
        if (engine == null) {
            return;
        }
        synchronized (engine) {
            log("hostConflict");
            engine.stopAll();
            engine.callLater(FIRST_DELAY, l -> l.cancelPerformed((byte) 0));
        }
    }

    // ---- inside ----

    private synchronized void fail(byte code) {
        stopAll();
        callLater(FIRST_DELAY, l -> l.errorHappened(code));
    }

    /** Stops the clock, drops a recording and the running editing call. */
    private void stopAll() {
        stopClock();
        dropJob();
        mode = IDLE;
        recordPath = null;
    }

    private ClipInfo clip() throws MediaEditException {
        if (clip == null) {
            throw new MediaEditException("no clip is open", ERR_UNDEFINED);
        }
        return clip;
    }

    private byte[] clipBytes() throws MediaEditException {
        clip();
        try {
            return Files.readAllBytes(clipFile.toPath());
        } catch (IOException e) {
            throw new MediaEditException("cannot read " + clipPath + ": " + e.getMessage(),
                    ERR_FILE_GENERAL);
        }
    }

    private long frame() {
        return clip != null && clip.frameMs > 0 ? clip.frameMs : DEFAULT_FRAME;
    }

    /** Moves to ms (clamped to the clip), leaving playback paused there; operationPerformed. */
    private void seek(long ms) throws MediaEditException {
        ClipInfo info = clip();
        stopClock();
        if (mode == PLAYING) {
            mode = IDLE;
        }
        position = Math.max(0, Math.min(info.durationMs, ms));
        callLater(FIRST_DELAY, l -> l.operationPerformed((byte) 0));
    }

    // the clock

    private long clockPosition() {
        if (clock == null) {
            return position;
        }
        long now = clockFrom + System.currentTimeMillis() - clockStart;
        return clip == null ? now : Math.min(clip.durationMs, now);
    }

    private void startClock() {
        if (clock != null) {
            return;
        }
        clockFrom = position;
        clockStart = System.currentTimeMillis();
        lastSecond = position / 1000;
        clock = worker.scheduleAtFixedRate(this::tick, TICK, TICK, TimeUnit.MILLISECONDS);
    }

    private void stopClock() {
        if (clock != null) {
            position = clockPosition();
            clock.cancel(false);
            clock = null;
        }
    }

    /** On the engine's thread: once a second updatePosition; at the end the clip stops. */
    private void tick() {
        Consumer<VideoProgressListener> call = null;
        synchronized (this) {
            if (clock == null || clip == null) {
                return;
            }
            long now = clockPosition();
            if (now >= clip.durationMs) {
                stopClock();
                position = clip.durationMs;
                if (mode == RECORDING) {
                    finishRecording();
                } else {
                    call = l -> l.operationPerformed((byte) 0);
                }
                mode = IDLE;
            } else if (now / 1000 != lastSecond) {
                lastSecond = now / 1000;
                int second = (int) lastSecond;
                call = l -> l.updatePosition(second);
            }
        }
        if (call != null) {
            callNow(call);
        }
    }

    /** Writes the recording's file (a copy of the clip) on the engine's thread. */
    private void finishRecording() {
        String path = recordPath;
        File source = clipFile;
        recordPath = null;
        if (path == null) {
            return;
        }
        worker.schedule(() -> {
            File out = FileSystemRegistry.hostFile(path);
            try {
                if (out == null) {
                    throw new IOException("no such root");
                }
                out.getAbsoluteFile().getParentFile().mkdirs();
                Files.copy(source.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("ENGINE    recorded " + path);
                callNow(l -> l.operationPerformed((byte) 0));
            } catch (IOException e) {
                System.out.println("ENGINE    cannot write " + path + ": " + e.getMessage());
                callNow(l -> l.errorHappened(errorFor(path, ERR_FILESYSTEM_ACCESS)));
            }
        }, FIRST_DELAY, TimeUnit.MILLISECONDS);
    }

    // editing calls

    /**
     * Runs an editing call on the engine's thread: progress 0, 25, 50, 75, 100 one step apart
     * while data is written a quarter at a time to out + ".part", which then becomes out; then
     * progress 101 and operationPerformed. out null writes nothing.
     */
    private void startJob(String out, byte[] data) {
        dropJob();
        File target = null;
        if (out != null) {
            target = FileSystemRegistry.hostFile(out);
            if (target == null) {
                callLater(FIRST_DELAY, l -> l.errorHappened(errorFor(out, ERR_FILESYSTEM_ACCESS)));
                return;
            }
        }
        int id = ++job;
        jobRunning = true;
        jobOut = out;
        jobPart = target == null ? null : new File(target.getPath() + ".part");
        for (int step = 0; step <= 5; step++) {
            int s = step;
            File t = target;
            worker.schedule(() -> jobStep(id, s, t, data), FIRST_DELAY + step * STEP_DELAY,
                    TimeUnit.MILLISECONDS);
        }
    }

    private void jobStep(int id, int step, File target, byte[] data) {
        synchronized (this) {
            if (id != job || !jobRunning) {
                return;
            }
            try {
                if (target != null && step >= 1 && step <= 4) {
                    writeQuarter(step, data);
                    if (step == 4) {
                        Files.move(jobPart.toPath(), target.toPath(),
                                StandardCopyOption.REPLACE_EXISTING);
                        System.out.println("ENGINE    wrote " + jobOut + " (" + data.length
                                + " bytes)");
                    }
                }
            } catch (IOException e) {
                System.out.println("ENGINE    cannot write " + jobOut + ": " + e.getMessage());
                String out = jobOut;
                dropJob();
                callNow(l -> l.errorHappened(errorFor(out, ERR_FILESYSTEM_ACCESS)));
                return;
            }
            if (step == 5) {
                jobRunning = false;
                jobPart = null;
                jobOut = null;
            }
        }
        if (step == 5) {
            callNow(l -> l.progressUpdated(101));
            callNow(l -> l.operationPerformed((byte) 0));
        } else {
            callNow(l -> l.progressUpdated(step * 25));
        }
    }

    private void writeQuarter(int quarter, byte[] data) throws IOException {
        int from = data.length * (quarter - 1) / 4;
        int to = data.length * quarter / 4;
        if (quarter == 1) {
            jobPart.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(jobPart.toPath(), new byte[0]);
        }
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(jobPart, true)) {
            stream.write(data, from, to - from);
        }
    }

    /** Drops the running editing call and deletes its partial output. */
    private void dropJob() {
        if (jobRunning) {
            job++;
            jobRunning = false;
            if (jobPart != null && jobPart.delete()) {
                System.out.println("ENGINE    deleted partial " + jobOut + ".part");
            }
        }
        jobPart = null;
        jobOut = null;
    }

    private static byte errorFor(String path, byte otherwise) {
        return onCard(path) && FileSystemRegistry.hostFile(path) == null ? ERR_CARD_REMOVED
                : otherwise;
    }

    private static boolean onCard(String path) {
        return path != null && (path.startsWith("/b/") || path.startsWith("file:///b/"));
    }

    // callbacks

    private void callLater(long delay, Consumer<VideoProgressListener> call) {
        worker.schedule(() -> callNow(call), delay, TimeUnit.MILLISECONDS);
    }

    /** On the engine's thread, outside the engine's lock. */
    private void callNow(Consumer<VideoProgressListener> call) {
        VideoProgressListener target;
        synchronized (this) {
            target = listener;
        }
        if (target == null) {
            return;
        }
        try {
            call.accept(target);
        } catch (Throwable t) {
            System.out.println("ENGINE    listener ended with " + t);
        }
    }

    private static int getKB(long bytes) {
        return (int) ((bytes + 1023) / 1024);
    }

    /** Prints "ENGINE >> name(arg, arg)". */
    private static void log(String name, Object... args) {
        System.out.println("ENGINE >> " + call(name, args));
    }

    /** Prints "ENGINE >> name(arg, arg) = result". */
    private static void logResult(Object result, String name, Object... args) {
        System.out.println("ENGINE >> " + call(name, args) + " = " + result);
    }

    private static String call(String name, Object[] args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i == 0 ? "" : ", ").append(args[i]);
        }
        return line.append(')').toString();
    }

    /** A card taken out under the open clip, the running output or the recording: error 0. */
    private class CardListener implements FileSystemListener {
        public void rootChanged(int state, String root) {
            if (state != 1 || !"/b/".equals(root)) {
                return;
            }
            synchronized (VideoEditorImpl.this) {
                if (onCard(clipPath) || (jobRunning && onCard(jobOut)) || onCard(recordPath)) {
                    log("cardRemoved", root);
                    fail(ERR_CARD_REMOVED);
                }
            }
        }
    }
}
