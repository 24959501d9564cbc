/*
 * Encodes text with ZXing into a black-on-white ARGB bitmap of the requested pixel size.
 */
package com.kz.taozizhuan.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成(zxing)
 */
public class QRCodeUtil {

    /**
     * 生成二维码图片
     *
     * @param content 二维码内容
     * @param width   宽(px)
     * @param height  高(px)
     * @param logo    中间的logo，调用方目前都传 null，不绘制
     * @return 失败返回 null
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        // Empty text or a non-positive size returns null before any encoding.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese encode correctly, and a margin of 1 keeps a
        // one-module quiet zone.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row: for width 200, point (3, 2) is at index 2*200+3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
