// Stand-in for Forge's event bus: hands each posted event to the listeners of its class; registering
// an object or class with no @SubscribeEvent methods is refused.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Class<?> genericType, Consumer<Event> handler) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        Object receiver = isClass ? null : target;
        int before = listeners.size();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                listeners.add(new Listener(method.getParameterTypes()[0], null, event -> invoke(method, receiver, event)));
            }
        }
        if (listeners.size() == before) throw new IllegalArgumentException(type + " has no @SubscribeEvent methods");
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        // Only the generic type is matched, not the event class the consumer expects, whereas
        // Forge also filters on that event class. Here any generic event about the filter type
        // reaches the consumer, and the cast can fail.
        listeners.add(new Listener(GenericEvent.class, filter, event -> consumer.accept((T) event)));
    }

    @Override
    public void post(Event event) {
        // Listeners run in the order they were added, with no priorities and no cancellation,
        // whereas Forge's bus orders them by priority and its post returns whether the event was
        // cancelled.
        for (Listener listener : listeners) {
            if (listener.eventType.isInstance(event)
                    && (listener.genericType == null || listener.genericType == ((GenericEvent<?>) event).getGenericType())) {
                listener.handler.accept(event);
            }
        }
    }
}
