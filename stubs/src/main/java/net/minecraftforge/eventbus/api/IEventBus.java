// Stand-in for Forge 47's IEventBus (not the real Forge): reflective dispatch by the handler's parameter type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    /**
     * Forge's IEventBus has no such factory; its buses are built through BusBuilder.
     */
    static IEventBus create() {
        return new IEventBus() {
            private record Listener(Object owner, Method method, SubscribeEvent info) {
            }

            private final List<Listener> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                boolean statics = target instanceof Class<?>;
                Class<?> type = statics ? (Class<?>) target : target.getClass();
                for (Method method : type.getDeclaredMethods()) {
                    SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
                    if (info == null || Modifier.isStatic(method.getModifiers()) != statics) {
                        continue;
                    }
                    if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                        throw new IllegalArgumentException("Bad @SubscribeEvent method: " + method);
                    }
                    method.setAccessible(true);
                    listeners.add(new Listener(statics ? null : target, method, info));
                }
                listeners.sort(Comparator.comparing(l -> l.info().priority()));
            }

            @Override
            public boolean post(Event event) {
                for (Listener listener : List.copyOf(listeners)) {
                    if (!listener.method().getParameterTypes()[0].isInstance(event)
                            || (event.isCanceled() && !listener.info().receiveCanceled())) {
                        continue;
                    }
                    try {
                        listener.method().invoke(listener.owner(), event);
                    } catch (ReflectiveOperationException e) {
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        if (cause instanceof RuntimeException runtime) {
                            throw runtime;
                        }
                        if (cause instanceof Error error) {
                            throw error;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
