package app.core;

import java.util.ArrayList;

public class ActionDispatcher {
    public final ArrayList<ArrayList> pending = new ArrayList<>();

    public interface DispatchAction {
        void perform();
    }

    public void dispatch(DispatchAction action) {
        action.perform();
    }
}
