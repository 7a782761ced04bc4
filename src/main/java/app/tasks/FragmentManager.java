package app.tasks;

import java.util.ArrayList;

public class FragmentManager {
    public final ArrayList<BackStackRecord> a = new ArrayList<>();

    public void c() {
        ArrayList<BackStackRecord> records;
        synchronized (a) {
            records = new ArrayList<>(a);
            a.clear();
        }
        for (BackStackRecord record : records) {
            for (DismissOp op : record.ops) {
                if (op.cmd == 3) {
                    op.fragment.manager = null;
                    op.fragment.host = null;
                }
            }
        }
    }
}
