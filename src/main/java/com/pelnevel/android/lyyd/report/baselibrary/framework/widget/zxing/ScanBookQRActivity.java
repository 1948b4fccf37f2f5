/*
 * Opens the system content picker for an image on start, decodes any barcode in the chosen picture
 * with ZXing, and finishes with the text. Every path ends the activity, with RESULT_OK only when
 * text was found.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

/**
 * 扫描二维码：从选取的图片中识别二维码，结果放在 "result" 中返回
 */
public class ScanBookQRActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 is not checked on return; this is the only request made here.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not a decodable image.
                result = bitmap == null ? null : decode(bitmap);
            } catch (IOException | NotFoundException e) {
                result = null;
            }
        }
        // The "result" extra is always present, and null when cancelled.
        setResult(result == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    static String decode(Bitmap bitmap) throws NotFoundException {
        // Holds ARGB pixels for the whole image; a 1000×800 picture needs 800000 ints.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // MultiFormatReader tries every format it supports, not only QR; HybridBinarizer converts
        // luminance to black and white first.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
