package stubs.backend;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's generated files: PNG pictures (drawn without fonts, digits as seven
 * segments), the captcha image and the APK package.
 */
class Pictures {
    /** Segments a..g (bits 0..6) of the digits 0..9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * A picture for a name such as "banner-2": a colour of its own and the digits of the name.
     */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 640, 320);
        g.setColor(Color.WHITE);
        drawDigits(g, name.replaceAll("[^0-9]", ""), 60, 90, 60, 140, 16, new Random(0));
        g.dispose();
        return png(image);
    }

    /**
     * A captcha showing these digits, slightly jittered, with noise lines.
     */
    static byte[] captcha(String digits, Random random) {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setColor(new Color(30, 60, 120));
        drawDigits(g, digits, 12, 8, 16, 28, 3, random);
        g.dispose();
        return png(image);
    }

    /**
     * An installable-looking package for this version: a zip that names the version.
     */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("assets/version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void drawDigits(Graphics2D g, String digits, int x, int y, int w, int h, int stroke, Random random) {
        g.setStroke(new BasicStroke(stroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < digits.length(); i++) {
            int left = x + i * (w + w / 2 + stroke) + random.nextInt(stroke + 1);
            int top = y + random.nextInt(stroke + 1);
            int mask = SEGMENTS[digits.charAt(i) - '0'];
            int[][] lines = {
                    {left, top, left + w, top}, {left + w, top, left + w, top + h / 2},
                    {left + w, top + h / 2, left + w, top + h}, {left, top + h, left + w, top + h},
                    {left, top + h / 2, left, top + h}, {left, top, left, top + h / 2},
                    {left, top + h / 2, left + w, top + h / 2}};
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    g.drawLine(lines[s][0], lines[s][1], lines[s][2], lines[s][3]);
                }
            }
        }
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
