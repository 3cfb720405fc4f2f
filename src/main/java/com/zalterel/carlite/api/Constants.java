/*
 * Holds the app's fixed strings as byte arrays, each paired with a method that turns it into a
 * String when called, plus a few plain constants. Each decodeBytesNN builds a new String from its
 * array with the platform default charset. The decodeReversedBytes methods also pass that result
 * through AppHelper.reverse, so their arrays are stored back to front. AppHelper and AboutDialog
 * use these strings as preference keys, JSON field names, dialog labels, URI prefixes and a digest
 * algorithm name. The arrays are public and their elements can be written, so a write changes what
 * the matching method returns from then on.
 */
package com.zalterel.carlite.api;

public final class Constants {

  /**
   * 30000 milliseconds, which is 30 seconds.
   */
  public static final int getTimeoutMillis() {

    return 30000;

  }

  /**
   * All entries are lowercase, so a caller must lowercase an extension such as "JPG" before
   * comparing; both "jpg" and "jpeg" are listed.
   */
  public static final String[] imageExtensions = new String[] {"jpg", "png", "jpeg", "gif"};

  /**
   * Each element is one byte. new String maps the bytes through the default charset, and on
   * Android, where the default is UTF-8, each value below 128 gives one character.
   */
  public static final byte[] encodedBytes01 = new byte[] {54, 66, 49, 67, 52, 53, 70, 66, 55, 57, 51, 53, 54, 57, 53, 51, 51,
      51, 55, 57, 54, 56, 55, 57, 69, 56, 55, 55, 48, 49, 65, 49};

  public static final String decodeBytes01() {

    // A new String is built on every call; nothing caches it.
    return new String(encodedBytes01);

  }

  /**
   * The element list runs across several source lines but forms one continuous sequence.
   */
  public static final byte[] encodedBytes02 = new byte[] {104, 116, 116, 112, 115, 58, 47, 47, 112, 108, 97, 121, 46,
      103, 111, 111, 103, 108, 101, 46, 99, 111, 109, 47, 115, 116, 111, 114, 101, 47, 97, 112, 112, 115, 47, 100, 101, 118, 101,
      114, 108, 111, 112, 101, 114, 63, 105, 100, 61};

  /**
   * Serves as the share-text prefix in AboutDialog and as the fallback URI prefix for both store
   * links and the update dialog.
   */
  public static final String decodeBytes02() {

    return new String(encodedBytes02);

  }

  /**
   * Has no decode method; showUpdateDialog wraps it in new String itself to get its primary URI
   * prefix.
   */
  public static final byte[] encodedBytes03 = new byte[] {104, 116, 116, 112, 115, 58, 47, 47, 112, 108, 97, 121, 46,
      103, 111, 111, 103, 108, 101, 46, 99, 111, 109, 47, 115, 116, 111, 114, 101, 47, 97, 112, 112, 115, 47, 100, 101, 116, 97,
      105, 108, 115, 63, 105, 100, 61};

  public static final byte[] encodedBytes04 = new byte[] {109, 97, 114, 107, 101, 116, 58, 47, 47, 100, 101, 116, 97,
      105, 108, 115, 63, 105, 100, 61};

  /**
   * AboutDialog's rate button tries this prefix with the package name first.
   */
  public static final String decodeBytes04() {

    return new String(encodedBytes04);

  }

  public static final byte[] encodedBytes05 = new byte[] {104, 116, 116, 112, 58, 47, 47, 99, 97, 114, 109, 105, 110, 45,
      98, 97, 99, 107, 101, 110, 100, 46, 97, 112, 112, 115, 112, 111, 116, 46, 99, 111, 109};

  public static final String decodeBytes05() {

    return new String(encodedBytes05);

  }

  public static final byte[] encodedBytes06 = new byte[] {47, 114, 115, 47, 108, 115};

  public static final String decodeBytes06() {

    return new String(encodedBytes06);

  }

  public static final byte[] encodedBytes07 = new byte[] {47, 109, 97};

  public static final String decodeBytes07() {

    return new String(encodedBytes07);

  }

  public static final byte[] encodedBytes08 = new byte[] {47, 109, 111};

  public static final String decodeBytes08() {

    return new String(encodedBytes08);

  }

  public static final byte[] encodedBytes09 = new byte[] {47, 121};

  public static final String decodeBytes09() {

    return new String(encodedBytes09);

  }

  public static final byte[] encodedBytes10 = new byte[] {47, 97};

  public static final String decodeBytes10() {

    return new String(encodedBytes10);

  }

  public static final byte[] encodedBytes11 = new byte[] {47, 105};

  public static final String decodeBytes11() {

    return new String(encodedBytes11);

  }

  public static final byte[] encodedBytes12 = new byte[] {47, 114};

  public static final String decodeBytes12() {

    return new String(encodedBytes12);

  }

  public static final byte[] encodedBytes13 = new byte[] {47, 118};

  public static final String decodeBytes13() {

    return new String(encodedBytes13);

  }

  public static final byte[] encodedBytes14 = new byte[] {47};

  public static final String decodeBytes14() {

    return new String(encodedBytes14);

  }

  public static final byte[] encodedBytes15 = new byte[] {105, 100};

  public static final String decodeBytes15() {

    return new String(encodedBytes15);

  }

  public static final byte[] encodedBytes16 = new byte[] {108, 97, 98, 101, 108};

  public static final String decodeBytes16() {

    return new String(encodedBytes16);

  }

  public static final byte[] encodedBytes17 = new byte[] {100, 111, 99, 117, 109, 101, 110, 116, 85, 114, 108};

  public static final String decodeBytes17() {

    return new String(encodedBytes17);

  }

  public static final byte[] encodedBytes18 = new byte[] {102, 105, 114, 115, 116, 68, 97, 116, 101, 79, 102, 68, 101, 118,
      105, 99, 101};

  /**
   * The preference key that getFirstInstallTime checks before asking the package manager.
   */
  public static final String decodeBytes18() {

    return new String(encodedBytes18);

  }

  public static final byte[] encodedBytes19 = new byte[] {105, 99, 111, 110, 85, 114, 108};

  public static final String decodeBytes19() {

    return new String(encodedBytes19);

  }

  public static final byte[] encodedBytes20 = new byte[] {110, 97, 109, 101};

  public static final String decodeBytes20() {

    return new String(encodedBytes20);

  }

  public static final byte[] encodedBytes21 = new byte[] {100, 101, 115, 99, 114, 105, 112, 116, 105, 111, 110};

  public static final String decodeBytes21() {

    return new String(encodedBytes21);

  }

  public static final byte[] encodedBytes22 = new byte[] {101, 120, 116, 101, 110, 115, 105, 111, 110};

  public static final String decodeBytes22() {

    return new String(encodedBytes22);

  }

  public static final byte[] encodedBytes23 = new byte[] {118, 105, 100, 101, 111, 67, 104, 97, 110, 110, 101, 108};

  public static final String decodeBytes23() {

    return new String(encodedBytes23);

  }

  public static final byte[] encodedBytes24 = new byte[] {121, 111, 117, 116, 117, 98, 101, 65, 80, 73, 75, 101, 121};

  public static final String decodeBytes24() {

    return new String(encodedBytes24);

  }

  public static final byte[] encodedBytes25 = new byte[] {118, 105, 100, 101, 111, 68, 117, 114, 97, 116, 105, 111, 110};

  public static final String decodeBytes25() {

    return new String(encodedBytes25);

  }

  public static final byte[] encodedBytes26 = new byte[] {100, 111, 99, 117, 109, 101, 110, 116, 83, 105, 122, 101};

  public static final String decodeBytes26() {

    return new String(encodedBytes26);

  }

  public static final byte[] encodedBytes27 = new byte[] {117, 112, 108, 111, 97, 100, 101, 100, 68, 97, 116, 101};

  public static final String decodeBytes27() {

    return new String(encodedBytes27);

  }

  public static final byte[] encodedBytes28 = new byte[] {115, 111, 114, 116, 66, 121};

  /**
   * The preference key written by saveCountry and removed by the reset branch of showUpdateDialog.
   */
  public static final String decodeBytes28() {

    return new String(encodedBytes28);

  }

  public static final byte[] encodedBytes29 = new byte[] {116, 121, 112, 101};

  /**
   * Name of the JSON field that showUpdateDialog reads to choose between its two branches.
   */
  public static final String decodeBytes29() {

    return new String(encodedBytes29);

  }

  public static final byte[] encodedBytes30 = new byte[] {117, 112, 100, 97, 116, 101};

  /**
   * Field value that selects the update dialog, whose button opens the store page.
   */
  public static final String decodeBytes30() {

    return new String(encodedBytes30);

  }

  public static final byte[] encodedBytes31 = new byte[] {115, 117, 98, 106, 101, 99, 116};

  /**
   * JSON field read for the dialog title in both branches.
   */
  public static final String decodeBytes31() {

    return new String(encodedBytes31);

  }

  public static final byte[] encodedBytes32 = new byte[] {99, 111, 110, 116, 101, 110, 116};

  /**
   * JSON field read for the dialog message in both branches.
   */
  public static final String decodeBytes32() {

    return new String(encodedBytes32);

  }

  /**
   * Used as the replacement in stripPattern, so matched text is removed rather than substituted.
   */
  public static final String getEmptyString() {

    return "";

  }

  /**
   * Has no decode method, so any use must wrap it in new String itself.
   */
  public static final byte[] encodedBytes33 = new byte[] {110, 111, 116, 105, 99, 101};

  public static final byte[] encodedBytes34 = new byte[] {97, 98, 98, 114, 78, 97, 109, 101};

  public static final String decodeBytes34() {

    return new String(encodedBytes34);

  }

  public static final byte[] encodedBytes35 = new byte[] {102, 97, 107, 101, 45, 108, 111, 99, 97, 108, 101, 45, 97, 100, 109,
      105, 110};

  /**
   * Preference key whose stored language code overrides the locale in getPreferredLanguage.
   */
  public static final String decodeBytes35() {

    return new String(encodedBytes35);

  }

  /**
   * Has no decode method, unlike the arrays next to it.
   */
  public static final byte[] encodedBytes36 = new byte[] {102, 97, 107, 101, 45, 118, 101, 114, 115, 105, 110, 45, 97, 100,
      109, 105, 110};

  public static final byte[] encodedBytes37 = new byte[] {100, 101, 102, 97, 117, 108, 116, 95, 98, 116, 110, 95, 110, 118,
      95, 105, 100};

  /**
   * One of the two preference keys removed by the reset branch of showUpdateDialog; the other is
   * decodeBytes28.
   */
  public static final String decodeBytes37() {

    return new String(encodedBytes37);

  }

  public static final byte[] encodedBytes38 = new byte[] {114, 101, 115, 101, 116};

  /**
   * Field value that selects the reset branch, which clears preferences and restarts the app.
   */
  public static final String decodeBytes38() {

    return new String(encodedBytes38);

  }

  public static final byte[] encodedBytes39 = new byte[] {79, 107};

  /**
   * Label of the positive button in both dialogs built by showUpdateDialog.
   */
  public static final String decodeBytes39() {

    return new String(encodedBytes39);

  }

  public static final byte[] encodedBytes40 = new byte[] {89, 101, 115};

  public static final String decodeBytes40() {

    return new String(encodedBytes40);

  }

  public static final byte[] encodedBytes41 = new byte[] {78, 111};

  public static final String decodeBytes41() {

    return new String(encodedBytes41);

  }

  public static final byte[] encodedBytes42 = new byte[] {110, 117, 108, 108};

  public static final String decodeBytes42() {

    return new String(encodedBytes42);

  }

  public static final byte[] encodedBytes43 = new byte[] {118, 105, 100, 101, 111};

  public static final String decodeBytes43() {

    return new String(encodedBytes43);

  }

  public static final byte[] encodedBytes44 = new byte[] {115};

  public static final String decodeBytes44() {

    return new String(encodedBytes44);

  }

  public static final byte[] encodedBytes45 = new byte[] {88, 78, 72};

  public static final String decodeBytes45() {

    return new String(encodedBytes45);

  }

  public static final byte[] encodedBytes46 = new byte[] {101, 114, 117, 116, 97, 110, 103, 105, 115, 45, 116, 110, 101,
      105, 108, 99};

  /**
   * Stored back to front; AppHelper.reverse puts it in reading order on each call.
   */
  public static final String decodeReversedBytes46() {

    return AppHelper.reverse(new String(encodedBytes46));

  }

  /**
   * The array numbers are out of sequence here; a number only pairs an array with its method and
   * carries no order.
   */
  public static final byte[] encodedBytes57 = new byte[] {97, 100, 115, 45, 105, 100};

  public static final String decodeBytes57() {

    return new String(encodedBytes57);

  }

  public static final byte[] encodedBytes47 = new byte[] {114, 101, 108, 108, 97, 116, 115, 110, 105, 45, 112, 112, 97};

  public static final String decodeReversedBytes47() {

    // Reversed on each call, in the same way as decodeReversedBytes46.
    return AppHelper.reverse(new String(encodedBytes47));

  }

  public static final byte[] encodedBytes56 = new byte[] {99, 111, 117, 110, 116, 114, 121};

  public static final String decodeReversedBytes56() {

    // Reversed on each call, in the same way as decodeReversedBytes46.
    return AppHelper.reverse(new String(encodedBytes56));

  }

  public static final byte[] encodedBytes48 = new byte[] {83, 72, 65};

  /**
   * The name passed to MessageDigest.getInstance in getSignatureHashes; a name the installed
   * providers do not know raises NoSuchAlgorithmException there.
   */
  public static final String decodeBytes48() {

    return new String(encodedBytes48);

  }

  public static final byte[] encodedBytes49 = new byte[] {112, 97, 99, 107, 97, 103, 101, 45, 105, 100};

  public static final String decodeBytes49() {

    return new String(encodedBytes49);

  }

  public static final byte[] encodedBytes50 = new byte[] {105, 110, 115, 116, 97, 108, 108, 97, 116, 105, 111, 110, 45,
      116, 105, 109, 101};

  public static final String decodeBytes50() {

    return new String(encodedBytes50);

  }

  public static final byte[] encodedBytes51 = new byte[] {97, 110, 100, 114, 111, 105, 100, 45, 105, 100};

  public static final String decodeBytes51() {

    return new String(encodedBytes51);

  }

  public static final byte[] encodedBytes52 = new byte[] {100, 101, 118, 105, 99, 101, 45, 105, 100};

  public static final String decodeBytes52() {

    return new String(encodedBytes52);

  }

  public static final byte[] encodedBytes53 = new byte[] {112, 97, 114, 101, 110, 116, 45, 105, 100};

  public static final String decodeBytes53() {

    return new String(encodedBytes53);

  }

  public static final byte[] encodedBytes54 = new byte[] {97, 112, 112, 45, 118, 101, 114, 115, 105, 111, 110};

  public static final String decodeBytes54() {

    return new String(encodedBytes54);

  }

  public static final byte[] encodedBytes55 = new byte[] {105, 110, 115, 116, 97, 108, 108, 97, 116, 105, 111, 110, 45,
      85, 85, 73, 68};

  public static final String decodeBytes55() {

    return new String(encodedBytes55);

  }

}
