/*
 * Every argument after the font is split at its first '=' into a file name and a spec. The spec is
 * then split at ':' into a word and an optional hex colour, and each word is drawn centred into
 * its own image, 48 pixels high.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder icons that carry a word, for buttons that have no text of their own:
 * the word in one solid colour on a transparent ground (the app tints most of them).
 * Usage: java tools/WordIcon.java FONT.ttc name=word[:RRGGBB] ...   (writes src/main/res/drawable)
 * The font used was Debian's fonts-wqy-microhei (/usr/share/fonts/truetype/wqy/wqy-microhei.ttc).
 */
public class WordIcon {
    public static void main(String[] args) throws Exception {
        Font base = Font.createFont(Font.TRUETYPE_FONT, new File(args[0]));
        for (int i = 1; i < args.length; i++) {
            // An argument without '=' makes indexOf return -1, so substring throws and no later
            // icons are written.
            String name = args[i].substring(0, args[i].indexOf('='));
            String[] wordAndColor = args[i].substring(name.length() + 1).split(":");
            String word = wordAndColor[0];
            // Parsing six hex digits gives an opaque colour with no alpha, so "FF0000" is solid
            // red; with no colour given, the word is white.
            Color color = wordAndColor.length > 1 ? new Color(Integer.parseInt(wordAndColor[1], 16)) : Color.WHITE;
            // The width allows 30 pixels per character, with a minimum of 48: one character gives
            // 48x48, and three give 90x48.
            int width = Math.max(48, 30 * word.length());
            BufferedImage image = new BufferedImage(width, 48, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(base.deriveFont(Font.PLAIN, word.length() > 1 ? 26f : 34f));
            g.setColor(color);
            FontMetrics metrics = g.getFontMetrics();
            // To find the baseline, the line box is centred in the 48 pixels and its ascent is
            // added.
            g.drawString(word, (width - metrics.stringWidth(word)) / 2, (48 - metrics.getHeight()) / 2 + metrics.getAscent());
            g.dispose();
            ImageIO.write(image, "png", new File("src/main/res/drawable/" + name + ".png"));
        }
    }
}
