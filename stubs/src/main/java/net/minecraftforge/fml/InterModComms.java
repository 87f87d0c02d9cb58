// Stand-in for Forge 40 net.minecraftforge.fml.InterModComms: queued messages between mods, drained by the receiving mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    private static final List<IMCMessage> QUEUE = new ArrayList<>();

    public record IMCMessage(String modId, String method, Supplier<?> messageSupplier) {
    }

    public static synchronized boolean sendTo(String modId, String method, Supplier<?> thing) {
        QUEUE.add(new IMCMessage(modId, method, thing));
        // Always true here, while Forge answers false and queues nothing when the target mod is
        // not loaded.
        return true;
    }

    public static synchronized Stream<IMCMessage> getMessages(String modId) {
        List<IMCMessage> taken = new ArrayList<>();
        QUEUE.removeIf(m -> m.modId().equals(modId) && taken.add(m));
        return taken.stream();
    }
}
