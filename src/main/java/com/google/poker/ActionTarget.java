/*
 * Empty interface; StartAnimationListener declares a field of this type that always stays null.
 */
package com.google.poker;

public interface ActionTarget {
}
