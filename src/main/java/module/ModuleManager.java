package module;

import java.util.HashMap;
import java.util.Map;

/**
 * The keyboard's data modules, each made once when first told of a change, by its class.
 */
public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();

    /** A data module told of changes. */
    public interface Module {
        void onNotify(Object data);
    }

    private final Map<Class<? extends Module>, Module> modules = new HashMap<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyModule(Class<? extends Module> moduleClass, Object data) {
        Module module = modules.get(moduleClass);
        if (module == null) {
            try {
                module = moduleClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            modules.put(moduleClass, module);
        }
        module.onNotify(data);
    }
}
