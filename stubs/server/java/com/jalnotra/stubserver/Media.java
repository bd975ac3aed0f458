// Part of the stand-in for the app's backend (see StubServer): the placeholder files behind the
// data file's "media/..." references, made from the name: a solid-colour picture with a lighter
// disc (colour from the name), an empty MP4, a second of silent MP3, a short HTML page (which, in
// the app's web dialog, calls its "appMethod" bridge), a tiny archive for an APK.
package com.jalnotra.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {

    final String contentType;
    final byte[] bytes;

    private Media(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Media placeholder(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        try {
            switch (ext) {
                case "png":
                case "jpg":
                case "jpeg":
                case "webp":
                case "gif":
                    return new Media("image/png", png(name));
                case "mp4":
                    return new Media("video/mp4", mp4());
                case "mp3":
                    return new Media("audio/mpeg", mp3());
                case "html":
                    return new Media("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                            + "<title>" + name + "</title></head><body><h3>" + name + "</h3>"
                            // in the app's web dialog the page uses its bridge "appMethod", as an event page does
                            + "<script>if (window.appMethod) { appMethod.setTitle('" + name + "');"
                            + " appMethod.setBarRightText('规则'); }</script>"
                            + "<button onclick=\"appMethod.showToast('" + name + "')\">toast</button>"
                            + "<button onclick=\"appMethod.showLoadingDialog();"
                            + " setTimeout(function () { appMethod.hideLoadingDialog(); }, 1000)\">loading</button>"
                            + "<button onclick=\"appMethod.finish()\">close</button></body></html>")
                            .getBytes(StandardCharsets.UTF_8));
                case "apk":
                    return new Media("application/vnd.android.package-archive", zip(name));
                default:
                    return new Media("application/octet-stream", name.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 160x160 RGB: a colour picked from the name, with a lighter disc in the middle. */
    private static byte[] png(String name) throws IOException {
        int size = 160;
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int[] dark = hsv(hue, 0.55f, 0.75f);
        int[] light = hsv(hue, 0.25f, 0.97f);
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[1 + size * 3];
            for (int y = 0; y < size; y++) {
                row[0] = 0; // filter: none
                for (int x = 0; x < size; x++) {
                    int dx = x - size / 2;
                    int dy = y - size / 2;
                    int[] c = dx * dx + dy * dy < (size / 4) * (size / 4) ? light : dark;
                    row[1 + x * 3] = (byte) c[0];
                    row[2 + x * 3] = (byte) c[1];
                    row[3 + x * 3] = (byte) c[2];
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(size);
        d.writeInt(size);
        d.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static int[] hsv(float h, float s, float v) {
        int i = (int) (h * 6);
        float f = h * 6 - i;
        float p = v * (1 - s);
        float q = v * (1 - f * s);
        float t = v * (1 - (1 - f) * s);
        float[] rgb;
        switch (i % 6) {
            case 0: rgb = new float[] {v, t, p}; break;
            case 1: rgb = new float[] {q, v, p}; break;
            case 2: rgb = new float[] {p, v, t}; break;
            case 3: rgb = new float[] {p, q, v}; break;
            case 4: rgb = new float[] {t, p, v}; break;
            default: rgb = new float[] {v, p, q}; break;
        }
        return new int[] {(int) (rgb[0] * 255), (int) (rgb[1] * 255), (int) (rgb[2] * 255)};
    }

    /** An MP4 with a movie header and no tracks: it opens and ends at once. */
    private static byte[] mp4() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(24);
        d.writeBytes("ftypisom");
        d.writeInt(0x200);
        d.writeBytes("isommp41");
        d.writeInt(116);
        d.writeBytes("moov");
        d.writeInt(108);
        d.writeBytes("mvhd");
        d.writeInt(0); // version 0, no flags
        d.writeInt(0); // creation time
        d.writeInt(0); // modification time
        d.writeInt(1000); // time scale
        d.writeInt(0); // duration
        d.writeInt(0x00010000); // rate 1.0
        d.writeShort(0x0100); // volume 1.0
        d.write(new byte[10]); // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            d.writeInt(m);
        }
        d.write(new byte[24]); // pre-defined
        d.writeInt(1); // next track id
        return out.toByteArray();
    }

    /** About a second of silence: MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono, empty side info. */
    private static byte[] mp3() {
        int frame = 417;
        byte[] out = new byte[frame * 38];
        for (int i = 0; i < 38; i++) {
            out[i * frame] = (byte) 0xFF;
            out[i * frame + 1] = (byte) 0xFB;
            out[i * frame + 2] = (byte) 0x90;
            out[i * frame + 3] = (byte) 0xC0;
        }
        return out;
    }

    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("placeholder.txt"));
            z.write(("Placeholder for " + name + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return out.toByteArray();
    }
}
