/*
 * Plain stand-in for the handset's media engine, written from the project's callers: what the
 * engine reads from a clip. A small walker over the boxes of an MP4/3GP file (size, type,
 * payload) reads the movie's duration (mvhd) and, for each track (trak), its kind (hdlr), the
 * bytes of its samples (stsz), its first sample's duration (stts) and its frame size (tkhd).
 */
package com.motorola.mmextension;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class ClipInfo {

    static final byte VIDEO = 1;
    static final byte AUDIO = 2;
    static final byte TICKER = 4;

    long durationMs = -1;
    long fileBytes;
    byte tracks;
    /** Sample bytes of the video, audio and ticker tracks (index 0, 1, 2). */
    final long[] trackBytes = new long[3];
    /** Duration of one video frame in ms, 0 if unknown. */
    long frameMs;
    int width;
    int height;

    /** The track being read: its kind, timescale, first sample delta, sample bytes. */
    private byte kind;
    private long timescale;
    private long firstDelta;
    private long sampleBytes;
    private int trackWidth;
    private int trackHeight;

    /** Reads file; throws IOException if it is not a readable clip. */
    static ClipInfo read(File file) throws IOException {
        ClipInfo info = new ClipInfo();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            info.fileBytes = in.length();
            info.walk(in, 0, in.length());
        }
        if (info.durationMs < 0) {
            throw new IOException("no movie header in " + file);
        }
        return info;
    }

    private void walk(RandomAccessFile in, long start, long end) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = fourCC(in.readInt());
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                break;
            }
            box(in, type, pos + header, pos + size);
            pos += size;
        }
    }

    private void box(RandomAccessFile in, String type, long start, long end) throws IOException {
        in.seek(start);
        if (type.equals("moov") || type.equals("mdia") || type.equals("minf")
                || type.equals("stbl")) {
            walk(in, start, end);
        } else if (type.equals("trak")) {
            kind = 0;
            timescale = 0;
            firstDelta = 0;
            sampleBytes = 0;
            trackWidth = 0;
            trackHeight = 0;
            walk(in, start, end);
            endTrack();
        } else if (type.equals("mvhd")) {
            int version = in.readInt() >>> 24;
            in.skipBytes(version == 1 ? 16 : 8);
            long scale = in.readInt() & 0xFFFFFFFFL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
            durationMs = scale == 0 ? 0 : duration * 1000 / scale;
        } else if (type.equals("tkhd")) {
            int version = in.readInt() >>> 24;
            in.skipBytes(version == 1 ? 32 : 20);
            in.skipBytes(8 + 8 + 36);
            trackWidth = in.readInt() >>> 16;
            trackHeight = in.readInt() >>> 16;
        } else if (type.equals("mdhd")) {
            int version = in.readInt() >>> 24;
            in.skipBytes(version == 1 ? 16 : 8);
            timescale = in.readInt() & 0xFFFFFFFFL;
        } else if (type.equals("hdlr")) {
            in.skipBytes(8);
            String handler = fourCC(in.readInt());
            if (handler.equals("vide")) {
                kind = VIDEO;
            } else if (handler.equals("soun")) {
                kind = AUDIO;
            } else if (handler.equals("text") || handler.equals("sbtl") || handler.equals("subt")
                    || handler.equals("tx3g")) {
                kind = TICKER;
            }
        } else if (type.equals("stts")) {
            in.skipBytes(4);
            if (in.readInt() > 0) {
                in.skipBytes(4);
                firstDelta = in.readInt() & 0xFFFFFFFFL;
            }
        } else if (type.equals("stsz")) {
            in.skipBytes(4);
            long sampleSize = in.readInt() & 0xFFFFFFFFL;
            long count = in.readInt() & 0xFFFFFFFFL;
            if (sampleSize != 0) {
                sampleBytes = sampleSize * count;
            } else {
                for (long i = 0; i < count && in.getFilePointer() + 4 <= end; i++) {
                    sampleBytes += in.readInt() & 0xFFFFFFFFL;
                }
            }
        }
    }

    private void endTrack() {
        if (kind == 0) {
            return;
        }
        tracks |= kind;
        int index = kind == VIDEO ? 0 : kind == AUDIO ? 1 : 2;
        trackBytes[index] += sampleBytes;
        if (kind == VIDEO) {
            width = trackWidth;
            height = trackHeight;
            if (timescale > 0 && firstDelta > 0) {
                frameMs = firstDelta * 1000 / timescale;
            }
        }
    }

    private static String fourCC(int value) {
        char[] c = new char[4];
        for (int i = 0; i < 4; i++) {
            c[i] = (char) ((value >>> (24 - 8 * i)) & 0xFF);
        }
        return new String(c);
    }
}
