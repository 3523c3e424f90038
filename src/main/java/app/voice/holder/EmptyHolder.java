/*
 * Declares a class with no fields or methods of its own.
 */
package app.voice.holder;

public class EmptyHolder {
}
