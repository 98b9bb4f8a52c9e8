// Plain stand-in for the MN zxing scanner (camera, not served here): the picture file named by the system property "scan.picture" is the camera frame, decoded with the zxing core.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * The result reaches the callback on the main thread after startScan returns, always with a
 * non-null Intent: 0 with the text under "intent_key_result_success"; 1 with a reason under
 * "intent_key_result_error" when the picture cannot be read or holds no code; 2 (cancel) when
 * "scan.picture" is not set.
 */
public class MNScanManager {

    private static final String PICTURE_PROPERTY = "scan.picture";
    private static final String INTENT_KEY_RESULT_SUCCESS = "intent_key_result_success";
    private static final String INTENT_KEY_RESULT_ERROR = "intent_key_result_error";
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAIL = 1;
    private static final int RESULT_CANCEL = 2;

    /**
     * activity and config are never used, so no screen opens and no camera runs, unlike the real
     * scanner, which starts its scan activity.
     */
    public static void startScan(Activity activity, MNScanConfig config, final MNScanCallback callback) {
        final String path = System.getProperty(PICTURE_PROPERTY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                if (path == null) {
                    callback.onActivityResult(RESULT_CANCEL, data);
                    return;
                }
                try {
                    data.putExtra(INTENT_KEY_RESULT_SUCCESS, decode(path));
                    callback.onActivityResult(RESULT_SUCCESS, data);
                } catch (NotFoundException e) {
                    data.putExtra(INTENT_KEY_RESULT_ERROR, "no code found in " + path);
                    callback.onActivityResult(RESULT_FAIL, data);
                } catch (IOException e) {
                    data.putExtra(INTENT_KEY_RESULT_ERROR, e.getMessage());
                    callback.onActivityResult(RESULT_FAIL, data);
                }
            }
        });
    }

    private static String decode(String path) throws IOException, NotFoundException {
        RGBLuminanceSource source = hasImageIO() ? readWithImageIO(path) : readWithBitmapFactory(path);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
    }

    private static boolean hasImageIO() {
        try {
            Class.forName("javax.imageio.ImageIO");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static RGBLuminanceSource readWithImageIO(String path) throws IOException {
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("cannot read picture " + path);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private static RGBLuminanceSource readWithBitmapFactory(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot read picture " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
