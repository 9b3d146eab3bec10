package core;

import android.os.AsyncTask;

import com.bralerix.application.AppInstance;
import com.bralerix.model.Sticker2;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a sticker pack on the device: {@link SaveTask} writes it to the app's files, away from the
 * main thread, then tells its {@link Callback} on the main thread.
 */
public final class StickerGroupSaver {

    private StickerGroupSaver() {
    }

    public interface Callback {
        void onSuccessful(Sticker2.StickerGroup group);

        void onFailure(Sticker2.StickerGroup group);
    }

    /** Saves one pack as sticker2/&lt;key&gt;.json under the app's files; a cancelled task tells nobody. */
    public static class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private final Sticker2.StickerGroup mGroup;
        private final Callback mCallback;

        public SaveTask(Sticker2.StickerGroup group, Callback callback) {
            mGroup = group;
            mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File dir = new File(AppInstance.getInstance().getContext().getFilesDir(), "sticker2");
            if (mGroup == null || mGroup.key == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return false;
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, mGroup.key + ".json"))) {
                out.write(new Gson().toJson(mGroup).getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            if (saved) {
                mCallback.onSuccessful(mGroup);
            } else {
                mCallback.onFailure(mGroup);
            }
        }
    }
}
