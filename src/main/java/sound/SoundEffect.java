package sound;

/**
 * A key-press sound as the keyboard plays it: the sound's name, the folder its files were unpacked
 * into (null for the keyboard's bundled sounds) and the volume, 0..1.
 */
public class SoundEffect {
    private final String name;
    private final String dirPath;
    private float volume = 1f;

    public SoundEffect(String name, String dirPath) {
        this.name = name;
        this.dirPath = dirPath;
    }

    public String getName() {
        return name;
    }

    public String getDirPath() {
        return dirPath;
    }

    public float getVolume() {
        return volume;
    }

    /** Clamped to 0..1. */
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }
}
