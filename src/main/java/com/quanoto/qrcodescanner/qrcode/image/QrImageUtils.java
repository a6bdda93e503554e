/*
 * Loads images as downsampled bitmaps and reads QR codes and barcodes from them. Both bitmap
 * loaders first read only the image bounds, pick a power-of-two sample size with
 * calculateInSampleSize, then decode again at that reduced size. getYuvFromBitmap turns a Bitmap
 * into a byte array: width*height luminance bytes, then interleaved V/U samples. decodeQrCode
 * passes such bytes to ZXing, which reads only the luminance part. The YUV array is a static
 * buffer reused across calls, so the next conversion overwrites an array that was returned
 * earlier, and concurrent calls share it.
 */
package com.quanoto.qrcodescanner.qrcode.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;

/**
 * 二维码图片解析类
 */
public class QrImageUtils {

    /**
     * 计算图片采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Stays 1 when the source already fits the target in both directions. Otherwise the rate
        // doubles while both halved sides, divided by it, still exceed the target, so the decoded
        // image stays at least as large as requested. Example: 4000x3000 against 1000x750 gives
        // halves 2000 and 1500; rate 1 passes, so it becomes 2; 1500/2 = 750 is not above 750, so
        // 2 is returned.
        if (height > reqHeight || width > reqWidth) {
            // 取实际宽高的一半
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 宽和高的一半都仍大于目标宽高时，将采样率翻倍
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Uri图片加载模式。
     */
    public static Bitmap decodeSampledBitmapFromUri(Activity activity, Uri bmUri, int reqWidth, int reqHeight)
            throws FileNotFoundException, IOException {
        InputStream in = activity.getContentResolver().openInputStream(bmUri);
        // 获取相片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this bounds-only pass decodeStream allocates no pixels and returns null, but it fills
        // outWidth and outHeight for calculateInSampleSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // 压缩图片
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        in = activity.getContentResolver().openInputStream(bmUri);
        Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bmp;
    }

    /**
     * 通过path加载图片，并按目标宽高压缩。
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Same two-pass scheme as the Uri loader, but on a file path; when the file can't be
        // decoded, the final decodeFile returns null.
        BitmapFactory.decodeFile(path, options);
        // 计算 inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 通过计算得到的 inSampleSize 再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 传入YUV图像数据，对图像进行解析并返回结果，未找到时返回null
     */
    public static Result decodeQrCode(byte[] bytes, int width, int height) {
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            // Any NotFoundException thrown below is turned into a null result, matching the "not found returns
            // null" contract.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Collection<BarcodeFormat> decodeFormats = new ArrayList<>();
            // 支持的格式：二维码及三种条形码
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.CODE_39);
            decodeFormats.add(BarcodeFormat.CODE_93);
            decodeFormats.add(BarcodeFormat.CODE_128);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            Log.d("QrUtils", "decodImage");
            // Only the first width*height bytes are read, one luminance byte per pixel in rows of
            // width bytes. So width must match the row length used to build the bytes, as
            // getYuvFromBitmap does with bmWidth. The crop covers the whole frame and the image is
            // not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            // 解析二维码或条形码
            return new MultiFormatReader().decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 复用的YUV数据缓冲区
    private static byte[] yuvBuffer;

    /**
     * 将Argb像素数据转换为Yuv格式
     */
    private static void convertArgbToYuv(byte[] yuv, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int R, G, B, Y, U, V;
        // 这三个变量为yuv数据保存位置及像素读取位置
        int yIndex = 0;
        int uvIndex = frameSize;
        int index = 0;
        // 图片由左至右，由上至下读取像素信息（Argb格式的）
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (argb[index] & 0xff0000) >> 16; // 以下获取rgb各自色彩
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff) >> 0;
                // 以下为RGB到YUV的色彩转换
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                Y = Math.max(0, Math.min(Y, 255));
                U = Math.max(0, Math.min(U, 255));
                V = Math.max(0, Math.min(V, 255));
                // 每个像素保存一个Y值；偶数行偶数列的像素再在Y数据之后依次保存V、U
                yuv[yIndex++] = (byte) Y;
                // One V/U pair, V first, comes from the top-left pixel of each 2x2 block, so an
                // odd last row or column still adds pairs. A 3x3 image writes 9 Y bytes plus 4
                // pairs, 17 bytes in all.
                if ((j % 2 == 0) && (i % 2 == 0)) {
                    yuv[uvIndex++] = (byte) V;
                    yuv[uvIndex++] = (byte) U;
                }
                index++;
            }
        }
    }

    /**
     * 将Bitmap转换为Yuv信息
     */
    public static byte[] getYuvFromBitmap(int bmWidth, int bmHeight, Bitmap bm) {
        int[] argb = new int[bmWidth * bmHeight];
        bm.getPixels(argb, 0, bmWidth, 0, 0, bmWidth, bmHeight);
        // 读取长宽，如果是偶数，维持原状，如果是奇数，加一个数组位，根据算法，于边缘保存uv数据
        int yuvWidth = bmWidth % 2 == 0 ? bmWidth : bmWidth + 1;
        int yuvHeight = bmHeight % 2 == 0 ? bmHeight : bmHeight + 1;
        // y,u,v = 3/2 个屏幕像素，如果是奇数则+1再算（上步已经算好）
        int yuvLength = yuvWidth * yuvHeight * 3 / 2;
        // The shared buffer only grows. A larger leftover buffer is zeroed and returned at full
        // length, so callers may get more bytes than yuvLength.
        if (yuvBuffer == null || yuvBuffer.length < yuvLength) {
            yuvBuffer = new byte[yuvLength];
        } else {
            Arrays.fill(yuvBuffer, (byte) 0);
        }
        convertArgbToYuv(yuvBuffer, argb, bmWidth, bmHeight);
        // 释放bitmap
        bm.recycle();
        return yuvBuffer;
    }
}
