/*
 * Concrete StringHandlerBase whose handler override ignores every message it receives.
 */
package app.core;

public class StringHandler extends StringHandlerBase {

    @Override
    public void handler(final String msg) {
    }
}
