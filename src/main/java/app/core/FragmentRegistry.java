package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentRegistry extends FragmentManagerBase {
    public final LinkedHashMap<String, Response> items = new LinkedHashMap<>();
    public boolean destroyed;
    public boolean stateSaved;

    public Response findItem(String tag) {
        return items.get(tag);
    }

    public void shutdown() {
        destroyed = true;
        items.clear();
    }

    public boolean isOpen() {
        return !destroyed;
    }

    @Override
    public TransactionStore getTransactionStore() {
        return new TransactionStore();
    }

    @Override
    public void dispatchRestore(int id, int flags) {
        if (stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
    }

    @Override
    public boolean isStateSaved() {
        return stateSaved;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        for (Map.Entry<String, Response> e : items.entrySet()) {
            writer.print(prefix);
            writer.println(e.getKey() + ": " + e.getValue());
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public List<Response> getFragments() {
        return new ArrayList<>(items.values());
    }
}
