package com.ellarix.badge;

/**
 * The unread badge of the bottom bar. The screens declare a field of this type but show the
 * count in their txt_badge view, so the class holds nothing.
 */
public class BadgeView {
}
