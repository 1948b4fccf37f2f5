/*
 * Stand-in (stubs/): ZXing's encoder matrix under the obfuscated names that the app's mask scoring
 * (d) calls; hands on to ZXing core's ByteMatrix.
 */
package com.google.zxing.qrcode.a;

final class ByteMatrix {
    private final com.google.zxing.qrcode.encoder.ByteMatrix matrix;

    ByteMatrix(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
        this.matrix = matrix;
    }

    int a() {
        return matrix.getHeight();
    }

    int b() {
        return matrix.getWidth();
    }

    byte[][] c() {
        return matrix.getArray();
    }
}
