// Stand-in for the vendor module system's service registry (com.kika.modulesystem), which can't be
// had here. It hands out its services by name, made on first use: "kika_sound" is the key sound
// service; other names give null.
package com.kika.modulesystem;

import com.kika.kikaguide.moduleBussiness.sound.SoundService;

import java.util.HashMap;
import java.util.Map;

public final class SystemContext {
    private static final SystemContext INSTANCE = new SystemContext();

    private final Map<String, Object> services = new HashMap<>();

    private SystemContext() {
    }

    public static SystemContext getInstance() {
        return INSTANCE;
    }

    public synchronized Object getSystemService(String name) {
        Object service = services.get(name);
        if (service == null && "kika_sound".equals(name)) {
            service = new SoundService();
            services.put(name, service);
        }
        return service;
    }
}
