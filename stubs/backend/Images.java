// Part of the replacement of the app's backend (not available): the pictures it serves (generated
// PNGs, QR codes made with zxing, share posters, uploaded avatars) and the APK download.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {

    private Images() {
    }

    static void routes(Map<String, Handler> m) {
        m.put("/img/", Images::picture);
        m.put("/qr.png", Images::qr);
        m.put("/poster/", Images::poster);
        m.put("/upload/", Images::upload);
        m.put("/download/", Images::download);
    }

    static Reply notFound() {
        Reply r = Reply.of("text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        r.code = 404;
        return r;
    }

    static Reply png(Canvas c) {
        return Reply.of("image/png", c.png());
    }

    /** A plain RGB picture. */
    static final class Canvas {
        final int w;
        final int h;
        final int[] px;

        Canvas(int w, int h, int rgb) {
            this.w = w;
            this.h = h;
            px = new int[w * h];
            java.util.Arrays.fill(px, rgb);
        }

        void rect(int x0, int y0, int x1, int y1, int rgb) {
            for (int y = Math.max(0, y0); y < Math.min(h, y1); y++) {
                for (int x = Math.max(0, x0); x < Math.min(w, x1); x++) px[y * w + x] = rgb;
            }
        }

        void circle(int cx, int cy, int radius, int rgb) {
            for (int y = Math.max(0, cy - radius); y < Math.min(h, cy + radius); y++) {
                for (int x = Math.max(0, cx - radius); x < Math.min(w, cx + radius); x++) {
                    if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius) px[y * w + x] = rgb;
                }
            }
        }

        /** Draws the QR code of the text with its top left corner at (x0, y0). */
        void qr(String text, int x0, int y0, int size) {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix m;
            try {
                m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    int tx = x0 + x;
                    int ty = y0 + y;
                    if (tx < w && ty < h) px[ty * w + tx] = m.get(x, y) ? 0x000000 : 0xffffff;
                }
            }
        }

        /** PNG written by hand (signature, IHDR, one IDAT, IEND), so no image library is needed. */
        byte[] png() {
            try {
                ByteArrayOutputStream raw = new ByteArrayOutputStream();
                try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                    byte[] row = new byte[1 + w * 3];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            int c = px[y * w + x];
                            row[1 + x * 3] = (byte) (c >> 16);
                            row[2 + x * 3] = (byte) (c >> 8);
                            row[3 + x * 3] = (byte) c;
                        }
                        z.write(row);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                DataOutputStream d = new DataOutputStream(out);
                d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
                ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
                DataOutputStream i = new DataOutputStream(ihdr);
                i.writeInt(w);
                i.writeInt(h);
                i.write(new byte[]{8, 2, 0, 0, 0});
                chunk(d, "IHDR", ihdr.toByteArray());
                chunk(d, "IDAT", raw.toByteArray());
                chunk(d, "IEND", new byte[0]);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
            byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
            d.writeInt(data.length);
            d.write(t);
            d.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            d.writeInt((int) crc.getValue());
        }
    }

    /** A colour of its own for every name. */
    static int colour(String name) {
        return PALETTE[(name.hashCode() >>> 4) % PALETTE.length];
    }

    static final int[] PALETTE = {0xe57373, 0xf06292, 0xba68c8, 0x9575cd, 0x7986cb, 0x64b5f6, 0x4fc3f7, 0x4dd0e1,
            0x4db6ac, 0x81c784, 0xaed581, 0xdce775, 0xfff176, 0xffd54f, 0xffb74d, 0xff8a65};

    static int lighter(int rgb) {
        int r = (rgb >> 16 & 0xff) + (255 - (rgb >> 16 & 0xff)) / 2;
        int g = (rgb >> 8 & 0xff) + (255 - (rgb >> 8 & 0xff)) / 2;
        int b = (rgb & 0xff) + (255 - (rgb & 0xff)) / 2;
        return r << 16 | g << 8 | b;
    }

    /** /img/<name>.png: banners and ads are wide, posters tall, everything else square. */
    static Reply picture(Req r) {
        String name = r.path.substring("/img/".length());
        if (name.endsWith(".png")) name = name.substring(0, name.length() - 4);
        if (name.isEmpty()) return notFound();
        int w = 240;
        int h = 240;
        if (name.startsWith("banner") || name.startsWith("ad_")) {
            w = 720;
            h = 300;
        } else if (name.startsWith("poster")) {
            w = 360;
            h = 640;
        } else if (name.endsWith("_h")) {
            w = 720;
            h = 360;
        }
        int bg = colour(name);
        Canvas c = new Canvas(w, h, bg);
        c.circle(w / 2, h / 2, Math.min(w, h) / 3, lighter(bg));
        c.rect(0, h - h / 10, w, h, lighter(lighter(bg)));
        return png(c);
    }

    /** /qr.png?text=...: the QR code of any text (the user card, share links). */
    static Reply qr(Req r) {
        String text = r.p("text");
        if (text.isEmpty()) return notFound();
        int size = Math.max(100, Math.min(800, r.i("size", 300)));
        Canvas c = new Canvas(size, size, 0xffffff);
        c.qr(text, 0, 0, size);
        return png(c);
    }

    /** /poster/<template>_<goods>_<user>.png: the template's colours with the user's share QR code of the goods. */
    static Reply poster(Req r) {
        String name = r.path.substring("/poster/".length()).replace(".png", "");
        String[] parts = name.split("_");
        if (parts.length != 3) return notFound();
        State s = BackendServer.state();
        State.Goods g = s.goods(parts[1]);
        State.User u = s.user(parts[2]);
        State.Poster p = null;
        for (State.Poster x : s.posters) if (x.img_id.equals(parts[0])) p = x;
        if (g == null || u == null || p == null) return notFound();
        int bg = colour("poster_" + p.img_id);
        Canvas c = new Canvas(360, 640, bg);
        c.rect(30, 30, 330, 330, colour(g.goods_id + g.goods_name));
        c.circle(60, 600, 24, colour(u.user_id));
        c.qr(ShopApi.share(g, u).getString("url"), 100, 380, 160);
        return png(c);
    }

    static Reply upload(Req r) {
        State.Upload u = BackendServer.state().uploads.get(r.path.substring("/upload/".length()));
        return u == null ? notFound() : Reply.of(u.type, u.data);
    }

    /** The update download: a few bytes stand for the APK. */
    static Reply download(Req r) {
        if (!r.path.endsWith(".apk")) return notFound();
        byte[] body = ("PK\u0003\u0004 update package of version "
                + System.getProperty("lyf.server.versionCode", "9")).getBytes(StandardCharsets.ISO_8859_1);
        return Reply.of("application/vnd.android.package-archive", body);
    }
}
