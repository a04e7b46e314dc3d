package app.core;

public interface PopupController {
    void dismiss();
}
