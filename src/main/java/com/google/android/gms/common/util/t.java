/*
 * Computes a 32-bit hash of a byte range. It reads whole four-byte blocks little-endian, folds the
 * one to three leftover bytes in as one last partial block, then scrambles the result together
 * with the byte count.
 */
package com.google.android.gms.common.util;

import androidx.annotation.NonNull;

@com.google.android.gms.common.annotation.KeepForSdk
public class t {
    /** MurmurHash3 (x86, 32-bit) of {@code length} bytes of {@code data} starting at {@code offset}. */
    @com.google.android.gms.common.annotation.KeepForSdk
    public static int a(@NonNull byte[] data, int offset, int length, int seed) {
        // end is where the whole blocks stop. For offset 2 and length 7, length & -4 is 4, so
        // blocks cover indices 2 to 5 and end is 6, which leaves three tail bytes. The caller must
        // keep offset + length within data.
        int end = (length & -4) + offset;
        for (int pos = offset; pos < end; pos += 4) {
            // Each byte is masked with 255 so a negative byte cannot sign-extend into the higher
            // bits.
            int k = ((data[pos] & 255) | ((data[pos + 1] & 255) << 8) | ((data[pos + 2] & 255) << 16) | ((data[pos + 3] & 255) << 24)) * (-862048943);
            int h = (((k << 15) | (k >>> 17)) * 461845907) ^ seed;
            seed = (((h << 13) | (h >>> 19)) * 5) - 430675100;
        }
        int tail = 0;
        int remainder = length & 3;
        // remainder is length & 3, so with zero tail bytes seed is left alone; one to three bytes
        // are packed low-first into one extra block.
        if (remainder != 1) {
            if (remainder != 2) {
                if (remainder == 3) {
                    int withThird = ((data[end + 2] & 255) << 16) | tail;
                    tail = withThird | ((data[end + 1] & 255) << 8);
                    int k = ((data[end] & 255) | tail) * (-862048943);
                    seed ^= (((k << 15) | (k >>> 17)) * 461845907);
                }
            } else {
                int withSecond = tail | ((data[end + 1] & 255) << 8);
                tail = withSecond;
                int k = ((data[end] & 255) | tail) * (-862048943);
                seed ^= (((k << 15) | (k >>> 17)) * 461845907);
            }
        } else {
            int k = ((data[end] & 255) | tail) * (-862048943);
            seed ^= (((k << 15) | (k >>> 17)) * 461845907);
        }
        // Mixing in length makes inputs that differ only by trailing zero bytes hash apart.
        int mixed = length ^ seed;
        int mixed1 = (mixed ^ (mixed >>> 16)) * (-2048144789);
        int mixed2 = (mixed1 ^ (mixed1 >>> 13)) * (-1028477387);
        return mixed2 ^ (mixed2 >>> 16);
    }

    private t() {
    }
}
