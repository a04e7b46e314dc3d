/*
 * BaseItem subtype that carries one CharSequence of text.
 */
package app.core;

public class TextHolder extends BaseItem {
   public CharSequence text;
}
