/*
 * Scores a QR module matrix against four penalty rules and tells whether a mask pattern flips a
 * given module. Each rule method reads the matrix's byte array and its dimensions and never
 * changes them. Rule 1 runs one private run scanner twice, once per direction. getDataMaskBit
 * stands apart: it maps a pattern number and a coordinate pair to whether that module is inverted,
 * and it checks the pattern before any arithmetic.
 */
package com.google.zxing.qrcode.a;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

/**
 * Mask-scoring helpers. Each penalty method returns a score where higher means a worse-looking
 * matrix; modules equal to 1 count as dark.
 */
final class MaskUtil {

    /**
     * Run-length penalty summed over both directions, so a run crossing a row and a column is
     * counted in each.
     */
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        // A horizontal bar of five dark modules scores 3 in the row pass and nothing in the column
        // pass, unless the columns hold runs of their own.
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    /**
     * Adds 3 for every 2x2 block of one colour. Blocks overlap, so a solid 3x3 area holds four
     * blocks and scores 12.
     */
    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Loops stop one short of each edge because the block reaches to i + 1 and j + 1.
        for (int i = 0; i < height - 1; ++i) {
            for (int j = 0; j < width - 1; ++j) {
                byte value = array[i][j];
                // The other three cells are compared with the top-left one, so a block of four 0s
                // scores the same as a block of four 1s.
                if (value == array[i][j + 1] && value == array[i + 1][j] && value == array[i + 1][j + 1]) {
                    penalty += 3;
                }
            }
        }
        return penalty;
    }

    /**
     * Every match is counted separately. A row holding the pattern twice, each with its zeros,
     * scores 80, and one cell can add 40 twice when it starts both a row match and a column match.
     */
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        int penalty = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                // Looks for 1011101 with four 0s after or before it; 40 per hit. Each && check
                // guards the next index, so cells near the edge are never read out of range.
                // Having 0s on both sides still counts once.
                if (j + 6 < width && array[i][j] == 1 && array[i][j + 1] == 0 && array[i][j + 2] == 1 && array[i][j + 3] == 1 && array[i][j + 4] == 1 && array[i][j + 5] == 0 && array[i][j + 6] == 1 && ((j + 10 < width && array[i][j + 7] == 0 && array[i][j + 8] == 0 && array[i][j + 9] == 0 && array[i][j + 10] == 0) || (j - 4 >= 0 && array[i][j - 1] == 0 && array[i][j - 2] == 0 && array[i][j - 3] == 0 && array[i][j - 4] == 0))) {
                    penalty += 40;
                }
                // Same test down the column, starting at the same cell.
                if (i + 6 < height && array[i][j] == 1 && array[i + 1][j] == 0 && array[i + 2][j] == 1 && array[i + 3][j] == 1 && array[i + 4][j] == 1 && array[i + 5][j] == 0 && array[i + 6][j] == 1 && ((i + 10 < height && array[i + 7][j] == 0 && array[i + 8][j] == 0 && array[i + 9][j] == 0 && array[i + 10][j] == 0) || (i - 4 >= 0 && array[i - 1][j] == 0 && array[i - 2][j] == 0 && array[i - 3][j] == 0 && array[i - 4][j] == 0))) {
                    penalty += 40;
                }
            }
        }
        return penalty;
    }

    /**
     * Balance penalty. For example, 21 dark modules out of 25 give a ratio of 0.84 and a value of
     * about 34, which truncates to 33 or 34; either divides by 5 to 6, for a result of 60.
     */
    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int darkCount = 0;
        for (int i = 0; i < height; ++i) {
            for (int j = 0; j < width; ++j) {
                if (array[i][j] == 1) {
                    ++darkCount;
                }
            }
        }
        // An empty matrix gives 0/0 = NaN, and (int) NaN is 0, so the result is 0.
        int totalCount = matrix.getHeight() * matrix.getWidth();
        double darkRatio = (double) darkCount / (double) totalCount;
        // The cast truncates before abs, then the value drops to steps of 5 percent. A ratio of
        // 0.58 gives 8 / 5 * 10 = 10, and 0.437 gives |-6| / 5 * 10 = 10.
        return Math.abs((int) (darkRatio * 100.0 - 50.0)) / 5 * 10;
    }

    // true when the given mask pattern inverts the module at (x, y)
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        // Validity is decided by QRCode.isValidMaskPattern. The default branch below still throws,
        // with the number in the message, for any value the switch does not list.
        if (!QRCode.isValidMaskPattern(maskPattern)) {
            throw new IllegalArgumentException("Invalid mask pattern");
        }
        int intermediate;
        switch (maskPattern) {
            case 0: {
                // + binds tighter than &, so this is (x + y) & 1. For (1, 2) that is 1, so the
                // module is not inverted.
                intermediate = (x + y & 0x1);
                break;
            }
            case 1: {
                // Depends only on y, so y = 0, 2, 4 are inverted and odd y is not, whatever x is.
                intermediate = (y & 0x1);
                break;
            }
            case 2: {
                // Depends only on x: x = 0, 3, 6 are inverted.
                intermediate = x % 3;
                break;
            }
            case 3: {
                // (1, 2) gives 3 % 3 = 0, so it is inverted here, unlike under pattern 0.
                intermediate = (x + y) % 3;
                break;
            }
            // For (3, 2): y >>> 1 is 1 and x / 3 is 1, so 2 & 1 = 0 and the module is inverted.
            case 4: {
                // Parsed as ((y >>> 1) + x / 3) & 1.
                intermediate = ((y >>> 1) + x / 3 & 0x1);
                break;
            }
            case 5: {
                // For x = 2, y = 3, temp is 6, giving 0 + 0 = 0, so it is inverted; any 0
                // coordinate also inverts. For temp 1 the sum is 2, so it is not.
                final int temp = x * y;
                // Without a final & 1, this is zero only when both terms are zero.
                intermediate = (temp & 0x1) + temp % 3;
                break;
            }
            case 6: {
                final int temp = x * y;
                // Same two terms as pattern 5 but reduced to parity: x = y = 1 gives 1 + 1 = 2,
                // and 2 & 1 = 0, so the module is inverted here although pattern 5 leaves it.
                intermediate = (((temp & 0x1) + temp % 3 & 0x1));
                break;
            }
            case 7: {
                // For (1, 1): 1 % 3 = 1 plus (2 & 1) = 0 gives 1, so the module is not inverted.
                intermediate = ((x * y % 3 + (x + y & 0x1)) & 0x1);
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
            }
        }
        // Inversion happens exactly when the chosen formula comes out 0.
        return intermediate == 0;
    }

    // Penalises runs of five or more same-coloured modules in rows (horizontal) or columns
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, final boolean isHorizontal) {
        // Swapping the limits lets one loop body serve both directions. The outer loop walks rows
        // when horizontal and columns otherwise.
        int outerLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        final byte[][] array = matrix.getArray();
        int penalty = 0;
        // -1 differs from any 0 or 1 module, so the first module always starts a new run.
        byte prevBit = -1;
        // prevBit carries over between lines, but sameBitCount restarts at 0. The first module of
        // each line therefore counts 1 whether or not it equals the previous line's last module,
        // so runs never cross a line end.
        for (int i = 0; i < outerLimit; i++) {
            int sameBitCount = 0;
            for (int j = 0; j < innerLimit; j++) {
                byte bit;
                if (isHorizontal) {
                    bit = array[i][j];
                }
                else {
                    // The array is indexed [row][column], so the vertical pass reads array[j][i].
                    bit = array[j][i];
                }
                if (bit == prevBit) {
                    ++sameBitCount;
                    // A run adds 3 when it reaches 5 and 1 for each module after that, so a run of
                    // 7 scores 3 + 1 + 1 = 5.
                    if (sameBitCount == 5) {
                        penalty += 3;
                    }
                    else if (sameBitCount > 5) {
                        ++penalty;
                    }
                }
                else {
                    prevBit = bit;
                    sameBitCount = 1;
                }
            }
        }
        return penalty;
    }
}
