/*
 * Hides a numeric id in a 15-character hex string padded with random hex on both sides; the first
 * and last characters hold the padding lengths, so decodeId can cut the id back out.
 */
package com.sylara.app.ui.common;

import java.util.Random;

public final class ShareUrlParser {
  private static final Random rand = new Random(System.currentTimeMillis());

  public static long decodeId(final String id) {
    long result = -1;
    if (id != null) {
      final int totalLength = id.length();
      // A null id or any length other than 15 returns -1; a malformed 15-character string can
      // throw from substring or parseLong.
      if (totalLength == 15) {
        final int numberPartLength = Character.getNumericValue(id.charAt(0));
        final int lastPartLength = Character.getNumericValue(id.charAt(totalLength - 1));
        result = Long.parseLong(id.substring(numberPartLength, totalLength - lastPartLength), 16);
      }
    }
    return result;
  }

  public static String encodeId(final long networkId) {
    final String hexIdValue = Long.toHexString(networkId);

    final int totalLength = 15;
    // For id 255, the hex is "ff" and the head length is 1 to 11. A head of 3 makes the tail 10,
    // giving "3", two random characters, "ff", nine random characters and "a". Ids above 12 hex
    // digits make the nextInt bound non-positive.
    final int numberPartLength = rand.nextInt(totalLength - hexIdValue.length() - 2) + 1;
    final int lastPartLength = totalLength - numberPartLength - hexIdValue.length();

    final String result = Integer.toHexString(numberPartLength) +
                          generateRandomString(numberPartLength-1) +
                          hexIdValue +
                          generateRandomString(lastPartLength - 1) +
                          Integer.toHexString(lastPartLength);

    return result;
  }

  private static String generateRandomString(final int length) {
    final StringBuilder builder = new StringBuilder();
    while (builder.length() < length)
      builder.append(Integer.toHexString(rand.nextInt()));
    return builder.substring(0, length);
  }

}
