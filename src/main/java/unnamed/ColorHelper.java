/*
 * Replaces the alpha byte of a packed ARGB colour using bit masks.
 */
package unnamed;

/**
 * Colour arithmetic for the charts.
 */
public class ColorHelper {
    /**
     * The same colour with its alpha (0 to 255) replaced.
     */
    public static int withAlpha(int color, int alpha) {
        // Example: 0xFF336699 with alpha 128 gives 0x80336699.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
