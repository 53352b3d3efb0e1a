/* Stand-in for the ninepatch library (not served by any registry). Turns a raw nine-patch image (a
 * bitmap whose 1-pixel border marks, in black, the stretchable areas on the top and left edges and
 * the content area on the bottom and right edges) into a NinePatchDrawable. A bitmap without such a
 * border is stretched as a whole. */
package ua.anatolii.graphics.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NinePatchChunk {

    /** Colour value in the chunk meaning "region is not a single solid colour". */
    private static final int NO_COLOR = 0x00000001;
    /** Size of the serialized chunk header (four bytes, then seven 32-bit fields). */
    private static final int HEADER_SIZE = 32;

    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        Bitmap content;
        int[] xDivs;
        int[] yDivs;
        Rect padding = new Rect();
        if (hasNinePatchBorder(bitmap)) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
            xDivs = markedRanges(bitmap, true, 0);
            yDivs = markedRanges(bitmap, false, 0);
            int[] xPadding = markedRanges(bitmap, true, h - 1);
            int[] yPadding = markedRanges(bitmap, false, w - 1);
            int[] xContent = xPadding.length > 0 ? xPadding : xDivs;
            int[] yContent = yPadding.length > 0 ? yPadding : yDivs;
            if (xContent.length > 0) {
                padding.left = xContent[0];
                padding.right = content.getWidth() - xContent[xContent.length - 1];
            }
            if (yContent.length > 0) {
                padding.top = yContent[0];
                padding.bottom = content.getHeight() - yContent[yContent.length - 1];
            }
        } else {
            content = bitmap;
            xDivs = new int[]{0, bitmap.getWidth()};
            yDivs = new int[]{0, bitmap.getHeight()};
        }
        byte[] chunk = serialize(xDivs, yDivs, padding);
        return new NinePatchDrawable(context.getResources(), content, chunk, padding, srcName);
    }

    /** True when all border pixels are transparent or opaque black and some are black. */
    private static boolean hasNinePatchBorder(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w < 3 || h < 3) {
            return false;
        }
        boolean marked = false;
        for (int x = 0; x < w; x++) {
            for (int y : new int[]{0, h - 1}) {
                int p = bitmap.getPixel(x, y);
                if (!isBorderPixel(p)) {
                    return false;
                }
                marked |= p == Color.BLACK;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x : new int[]{0, w - 1}) {
                int p = bitmap.getPixel(x, y);
                if (!isBorderPixel(p)) {
                    return false;
                }
                marked |= p == Color.BLACK;
            }
        }
        return marked;
    }

    private static boolean isBorderPixel(int pixel) {
        return Color.alpha(pixel) == 0 || pixel == Color.BLACK;
    }

    /**
     * Start/end pairs (end exclusive, in the coordinates of the image without its border) of the
     * black runs along the top/bottom row (horizontal) or the left/right column.
     */
    private static int[] markedRanges(Bitmap bitmap, boolean horizontal, int line) {
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 2;
        List<Integer> ranges = new ArrayList<>();
        boolean inRun = false;
        for (int i = 0; i < length; i++) {
            int p = horizontal ? bitmap.getPixel(i + 1, line) : bitmap.getPixel(line, i + 1);
            boolean black = p == Color.BLACK;
            if (black != inRun) {
                ranges.add(i);
                inRun = black;
            }
        }
        if (inRun) {
            ranges.add(length);
        }
        int[] result = new int[ranges.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ranges.get(i);
        }
        return result;
    }

    /** The chunk in the platform's serialized nine-patch layout (native byte order). */
    private static byte[] serialize(int[] xDivs, int[] yDivs, Rect padding) {
        int numColors = (xDivs.length + 1) * (yDivs.length + 1);
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + 4 * (xDivs.length + yDivs.length + numColors))
                .order(ByteOrder.nativeOrder());
        int xDivsOffset = HEADER_SIZE;
        int yDivsOffset = xDivsOffset + 4 * xDivs.length;
        int colorsOffset = yDivsOffset + 4 * yDivs.length;
        buffer.put((byte) 1);
        buffer.put((byte) xDivs.length);
        buffer.put((byte) yDivs.length);
        buffer.put((byte) numColors);
        buffer.putInt(xDivsOffset);
        buffer.putInt(yDivsOffset);
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);
        buffer.putInt(colorsOffset);
        for (int x : xDivs) {
            buffer.putInt(x);
        }
        for (int y : yDivs) {
            buffer.putInt(y);
        }
        for (int i = 0; i < numColors; i++) {
            buffer.putInt(NO_COLOR);
        }
        return buffer.array();
    }
}
