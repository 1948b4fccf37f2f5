/*
 * Stand-in (stubs/): ZXing's QR code under the obfuscated name that the app's mask scoring (d)
 * calls; hands on to ZXing core's QRCode.
 */
package com.google.zxing.qrcode.a;

import com.google.zxing.qrcode.encoder.QRCode;

final class f {
    static boolean h(int maskPattern) {
        return QRCode.isValidMaskPattern(maskPattern);
    }
}
