/*
 * Mixes two ARGB colors channel by channel, moving each channel from start toward end by factor,
 * so 0 gives startColor and 1 gives endColor.
 */
package app.brivalor;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class ColorUtils {

    /**
     * 计算中间颜色值
     *
     * @param factor     因子
     * @param startColor 开始的颜色值
     * @param endColor   结束的颜色值
     */
    public static int blendColor(float factor, int startColor, int endColor) {

        int startRed = Color.red(startColor);
        int startBlue = Color.blue(startColor);
        int startGreen = Color.green(startColor);
        int startAlpha = Color.alpha(startColor);

        int endRed = Color.red(endColor);
        int endBlue = Color.blue(endColor);
        int EndGreen = Color.green(endColor);
        int endAlpha = Color.alpha(endColor);

        // Each channel is cast to int, which truncates: halfway from red 0 to 255 gives 127, not
        // 128.
        return Color.argb((int) (startAlpha + factor * (endAlpha - startAlpha)), (int) (startRed + (endRed -
                        startRed) * factor),
                (int) (startGreen + (EndGreen - startGreen) * factor),
                (int) (startBlue + (endBlue - startBlue) * factor));
    }
}
