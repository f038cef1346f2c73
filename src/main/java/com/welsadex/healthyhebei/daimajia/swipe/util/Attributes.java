/*
 * Holds the Mode enum, whose only values are Single and Multiple.
 */
package com.welsadex.healthyhebei.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single,
        Multiple;
    }
}
