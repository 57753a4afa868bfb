/*
 * Blurs a bitmap with the stack blur approximation of a Gaussian, where each pixel becomes a
 * triangle-weighted average of its neighbours within radius. A horizontal pass over rows writes
 * into separate r, g and b arrays, and a vertical pass over columns writes back into the pixel
 * array. Running sums and a ring buffer of div entries let each step add the entering pixel and
 * drop the leaving one, so the per-pixel step cost does not grow with radius. Edge pixels repeat
 * past the borders, and the result is a new ARGB_8888 bitmap.
 */
package com.dorbedor.arms.imageloader.baselibrary;

import android.graphics.Bitmap;

/**
 * 图片模糊处理
 */
public class StackBlur {
    public static Bitmap blur(Bitmap original, int radius) {
        if (original == null) return null;
        // A radius below 1 returns null rather than the original bitmap.
        if (radius < 1) return null;

        int w = original.getWidth();
        int h = original.getHeight();
        int[] pix = new int[w * h];
        original.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = radius + radius + 1;

        int r[] = new int[wh];
        int g[] = new int[wh];
        int b[] = new int[wh];
        int vMin[] = new int[Math.max(w, h)];

        // The weights r1 - |i| sum to (radius + 1) squared; for radius 2 they are 1, 2, 3, 2, 1,
        // summing to 9, and divSum = (6 >> 1)^2 = 9.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        // Each weighted channel sum is at most 255 * divSum, so this table turns any sum into its
        // average by lookup instead of division.
        int dv[] = new int[256 * divSum];
        for (int i = 0; i < 256 * divSum; i++) {
            dv[i] = (i / divSum);
        }

        int[][] stack = new int[div][3];
        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;

        int routSum, goutSum, boutSum;
        int rinSum, ginSum, binSum;
        int rSum, gSum, bSum;

        int yi = 0;
        // 当前行首像素的下标
        int yw = 0;

        for (int y = 0; y < h; y++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rSum = gSum = bSum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices are clamped to 0..wm, so the first pixel fills the left half of the
                // stack and the last pixel repeats past the right edge.
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                // Right-side pixels go into the in-sums; the centre and left pixels form the
                // out-sums that shrink as the window moves.
                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
            }
            stackPointer = radius;

            for (int x = 0; x < w; x++) {
                r[yi] = dv[rSum];
                g[yi] = dv[gSum];
                b[yi] = dv[bSum];

                // Sliding one step right lowers each left pixel's weight by one, which is
                // subtracting the out-sum; the oldest stack entry is then dropped and reused for
                // the pixel entering at x + radius + 1.
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;

                stackStart = stackPointer - radius + div;
                sir = stack[(stackStart) % div];

                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];

                if (y == 0) {
                    // Clamped source columns are the same for every row, so they are computed on
                    // the first row only and reused.
                    vMin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vMin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];

                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];

                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];

                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];

                yi++;
            }
            yw += w;
        }

        for (int x = 0; x < w; x++) {
            rinSum = ginSum = binSum = routSum = goutSum = boutSum = rSum = gSum = bSum = 0;
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rSum += r[yi] * rbs;
                gSum += g[yi] * rbs;
                bSum += b[yi] * rbs;

                if (i > 0) {
                    rinSum += sir[0];
                    ginSum += sir[1];
                    binSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }

                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // Alpha is kept from the source pixel; only red, green and blue are replaced by
                // blurred values.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;

                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];

                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];

                if (x == 0) {
                    // vMin now stores the clamped row index times w, cached during the first
                    // column.
                    vMin[y] = Math.min(y + r1, hm) * w;
                }
                int p = x + vMin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinSum += sir[0];
                ginSum += sir[1];
                binSum += sir[2];

                rSum += rinSum;
                gSum += ginSum;
                bSum += binSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];

                rinSum -= sir[0];
                ginSum -= sir[1];
                binSum -= sir[2];

                yi += w;
            }
        }

        return Bitmap.createBitmap(pix, 0, w, w, h, Bitmap.Config.ARGB_8888);
    }
}
