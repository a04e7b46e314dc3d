package app.core;

public final class StringHandler extends StringHandlerBase {

    @Override
    public void handler(final String msg) {
    }
}
