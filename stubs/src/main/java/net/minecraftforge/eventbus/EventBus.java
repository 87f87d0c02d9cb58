// Stand-in for Forge EventBus net.minecraftforge.eventbus.EventBus: @SubscribeEvent listeners called in registration order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    // eventType null: a Consumer whose parameter type is only known by the cast it makes.
    private record Listener(Class<?> eventType, Consumer<Event> call) {
    }

    @Override
    public synchronized void register(Object target) {
        if (!registered.add(target)) {
            return;
        }
        boolean statics = target instanceof Class<?>;
        Class<?> start = statics ? (Class<?>) target : target.getClass();
        for (Class<?> c = start; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                m.setAccessible(true);
                Object owner = statics ? null : target;
                listeners.add(new Listener(params[0], event -> invoke(m, owner, event)));
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // Forge works out the event type from the lambda's generic type, but this stub offers
        // every event to the listener, and callUntyped drops those its cast rejects.
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }

    @Override
    public boolean post(Event event) {
        // Listeners run in registration order, and the loop stops once the event is cancelled;
        // Forge orders them by EventPriority and still calls listeners that set receiveCanceled.
        for (Listener l : listeners) {
            if (event.isCanceled()) {
                break;
            }
            if (l.eventType() == null) {
                callUntyped(l.call(), event);
            } else if (l.eventType().isInstance(event)) {
                l.call().accept(event);
            }
        }
        return event.isCanceled();
    }

    private void callUntyped(Consumer<Event> call, Event event) {
        try {
            call.accept(event);
        } catch (ClassCastException e) {
            // The listener's own argument cast failed: the event is not of its type.
            StackTraceElement[] st = e.getStackTrace();
            boolean atEntry = st.length > 0 && st[0].getClassName().equals(EventBus.class.getName())
                    || st.length > 1 && st[0].getClassName().equals(call.getClass().getName())
                    && st[1].getClassName().equals(EventBus.class.getName());
            if (!atEntry) {
                throw e;
            }
        }
    }

    private static void invoke(Method m, Object owner, Event event) {
        try {
            m.invoke(owner, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
