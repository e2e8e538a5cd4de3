/*
 * Turns a run of decimal digit chars in an array into a BigInteger. Short runs are read digit
 * chunks at a time and folded into a growing significand. Longer runs are split, each half is
 * parsed recursively, and the halves are joined as high times the LUT entry for the low half's
 * length, plus low.
 */
package com.fasterxml.jackson.core.internal.shaded.fdp.v2_19_0;

import java.math.BigInteger;
import java.util.Map;

abstract class ParseDigitsTaskCharArray {
    static BigInteger parseDigitsIterative(char[] iss, int from, int to) {
        int length = to - from;
        BigSignificand bigSignificand = new BigSignificand(FastIntegerMath.estimateNumBits(length));
        // The first chunk takes length mod 8 digits so that all later chunks are exactly eight
        // wide; for 19 digits that is 3, then two chunks of 8.
        int nextDigits = from + (length & 7);
        int value = FastDoubleSwar.tryToParseUpTo7Digits(iss, from, nextDigits);
        // A negative value marks a non-digit; failures are gathered and thrown once after the
        // loop.
        boolean success = value >= 0;
        bigSignificand.add(value);
        for (int i = nextDigits; i < to; i += 8) {
            value = FastDoubleSwar.tryToParseEightDigits(iss, i);
            success &= value >= 0;
            // Shifts the sum left by eight decimal places, then adds this chunk.
            bigSignificand.fma(100_000_000, value);
        }
        if (!success) {
            throw new NumberFormatException("illegal syntax");
        }
        return bigSignificand.toBigInteger();
    }

    static BigInteger parseDigitsRecursive(char[] iss, int from, int to, Map<Integer, BigInteger> LUT, int threshold) {
        int length = to - from;
        if (length <= threshold) {
            return parseDigitsIterative(iss, from, to);
        }
        int mid = FastIntegerMath.splitFloor16(from, to);
        BigInteger high = parseDigitsRecursive(iss, from, mid, LUT, threshold);
        BigInteger low = parseDigitsRecursive(iss, mid, to, LUT, threshold);
        // The LUT must hold an entry for every low-half length the splits produce.
        return low.add(FftMultiplier.multiply(high, LUT.get(to - mid)));
    }
}
