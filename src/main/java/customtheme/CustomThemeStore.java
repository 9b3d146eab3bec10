package customtheme;

import android.util.Log;

import com.bralerix.application.AppInstance;
import com.bralerix.model.CustomTheme2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.diy.FileUtils;

/**
 * The DIY themes kept in "custom_themes" of the app's files, one folder each. The list is read
 * from the folders when first asked for and again on {@link #reload()}.
 */
public final class CustomThemeStore {
    private static final String TAG = "CustomThemeStore";

    private List<CustomTheme> themes;

    private File getRoot() {
        return new File(AppInstance.getInstance().getContext().getFilesDir(), CustomTheme2.THEMES_DIR);
    }

    public synchronized CustomTheme save(CustomTheme2 theme) throws IOException {
        CustomTheme2 saved = theme.copy();
        saved.setSaved(true);
        CustomTheme customTheme = new CustomTheme(saved);
        customTheme.save();
        return customTheme;
    }

    public synchronized void reload() {
        List<CustomTheme> list = new ArrayList<>();
        File[] dirs = getRoot().listFiles(file -> new File(file, CustomTheme.FILE_NAME).isFile());
        if (dirs != null) {
            // Newest first: the folders are written once and never touched again.
            List<File> sorted = new ArrayList<>();
            Collections.addAll(sorted, dirs);
            sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File dir : sorted) {
                try {
                    list.add(CustomTheme.read(dir));
                } catch (IOException e) {
                    // A folder whose file can't be read is left out of the list.
                    Log.w(TAG, "unreadable theme " + dir, e);
                }
            }
        }
        themes = list;
    }

    public synchronized List<CustomTheme> getThemes() {
        if (themes == null) {
            reload();
        }
        return new ArrayList<>(themes);
    }

    public synchronized void delete(CustomTheme theme) {
        FileUtils.deleteFile(theme.getThemeDir());
        reload();
    }
}
