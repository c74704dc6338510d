package org.bukkit.plugin;

import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import java.lang.reflect.Method;
import java.util.*;

/** Stand-in for Bukkit's PluginManager: enabled plug-ins by name, and listeners called in priority order. */
public class PluginManager {

    /**
     * Equal priorities run in order of method text, not registration order as in Bukkit; a second
     * instance of one listener class replaces the first.
     */
    private final Map<Method, Listener> handlers = new TreeMap<>(Comparator.comparing((Method method) -> method.getAnnotation(EventHandler.class).priority()).thenComparing(Method::toString));
    private final Set<String> enabled = new HashSet<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    public void enablePlugin(String name) {
        enabled.add(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
            boolean skip = handler.getKey().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable c && c.isCancelled();
            if (!skip && handler.getKey().getParameterTypes()[0].isInstance(event)) {
                handler.getKey().invoke(handler.getValue(), event);
            }
        }
    }
}
