/*
 * Lists the swipe directions UP, DOWN, LEFT and RIGHT, plus NOT_DETECTED.
 */
package app.swipe

enum class SwipeDirection { NOT_DETECTED, UP, DOWN, LEFT, RIGHT }
