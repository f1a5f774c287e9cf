/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyledex.player.callbacks;

public class SmallTvUtils {

}
