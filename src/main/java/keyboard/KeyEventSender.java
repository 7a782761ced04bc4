package keyboard;

import java.util.HashMap;
import java.util.function.Consumer;

public class KeyEventSender {
    public final HashMap<Long, Long> pressed = new HashMap<>();
    /** Takes the key data {timestamp, type (0 down, 1 up), physical, logical} to the engine. */
    public final Consumer<long[]> engine;

    public KeyEventSender(Consumer<long[]> engine) {
        this.engine = engine;
    }

    public void sendKey(boolean down, long physical, long logical, long timestamp) {
        if (down) {
            pressed.put(physical, logical);
        } else {
            pressed.remove(physical);
        }
        engine.accept(new long[] {timestamp, down ? 0 : 1, physical, logical});
    }
}
