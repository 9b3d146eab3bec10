package image.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.diy.DiyLauncher
import app.extension.launchSafely
import widget.util.DeviceStatus
import app.util.hasPermissions
import com.quaberia.diy.theme.crop.ImageCropActivity
import com.bralerix.app.dialog.GeneralDialogFragment
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import storage.BitmapFileWriter

/**
A class for picking images from the camera or gallery.

@param compatFragment A fragment instance used for launching intents.
 */
class ImagePicker(private val compatFragment: Fragment) {
    /**
     * Held only in this instance; if it is null when the camera result arrives, the capture is
     * ignored.
     */
    private var pendingUri: Uri? = null
    private var source = ""
    private var listener: ImagePickerListener? = null
    /**
     * Read only on the gallery path; camera captures are always cropped.
     */
    private var hasCrop: Boolean = true

    // Permission request contract for gallery
    private val requestPermissionsContract =
        ActivityResultContracts.RequestMultiplePermissions()

    // Permission launcher for gallery
    private val galleryPermissionLauncher: ActivityResultLauncher<Array<String>> =
        compatFragment.registerForActivityResult(requestPermissionsContract, ::onGalleryPermissionResult)

    // Start activity contract for image crop and camera
    private val startActivityContract =ActivityResultContracts.StartActivityForResult()

    // Crop launcher for image crop
    private val cropLauncher: ActivityResultLauncher<Intent> =
        compatFragment.registerForActivityResult(startActivityContract, ::handleGalleryResult)

    // Get content contract for gallery
    private val getContentContract =ActivityResultContracts.GetContent()

    // Album launcher for gallery
    private val albumLauncher: ActivityResultLauncher<String> =
        compatFragment.registerForActivityResult(getContentContract, ::handleImageUri)

    // Camera launcher for taking pictures with the camera
    private val cameraLauncher: ActivityResultLauncher<Intent> =
        compatFragment.registerForActivityResult(startActivityContract, ::handleCameraResult)


    // Permission launcher for camera
    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        compatFragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onCameraPermissionResult)


    /**
    Sets the source and listener for the image picker.

    @param source The source identifier.
    @param resultListener The listener to receive the picked image result.
     */
    fun setSource(source: String, resultListener: ImagePickerListener) {
        this.source = source
        // Without a listener, picked images are dropped silently.
        this.listener = resultListener
    }

    /**
    Requests the camera to take a picture and launches the camera app.
    If the required camera permissions are not granted, it will launch a permission request.
     */
    fun requestCamera(hasCrop: Boolean) {
        this.hasCrop = hasCrop
        val activity = compatFragment.requireActivity()
        if (hasPermissions(activity, DiyLauncher.cameraPermissions)) {
            launchCamera()
        } else {
            cameraPermissionLauncher.launchSafely(DiyLauncher.cameraPermissions)
        }
    }

    /**
    Requests the gallery to pick an image and launches the gallery app.
    If the required storage permissions are not granted, it will launch a permission request.
     */
    fun requestGallery(hasCrop: Boolean) {
        this.hasCrop = hasCrop
        // From TIRAMISU on, the content picker opens without a storage permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            albumLauncher.launchSafely("image/*")
            return
        }
        val activity = compatFragment.requireActivity()
        if (hasPermissions(activity, DiyLauncher.readStoragePermissions)) {
            albumLauncher.launchSafely("image/*")
        } else {
            galleryPermissionLauncher.launchSafely(DiyLauncher.readStoragePermissions)
        }
    }


    // Launches the camera app to take a picture
    private fun launchCamera() {
        val activity = compatFragment.requireActivity()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Every capture writes to the same camera.jpg, replacing the previous one.
        pendingUri = toContentUri(File(BitmapFileWriter.getDir(activity, "camera"), "camera.jpg"), activity)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri)
        cameraLauncher.launchSafely(intent)
    }

    // Handles the result of calling the camera
    private fun handleCameraResult(result: ActivityResult?) {
        if (result == null || result.resultCode != Activity.RESULT_OK) {
            return
        }

        // Kept here rather than read from the result, since a capture with EXTRA_OUTPUT may return
        // no data.
        val uri = pendingUri ?: return
        val context = compatFragment.requireActivity()
        // Tells observers of this URI that the camera has written new content.
        context.contentResolver.notifyChange(uri, null)
        startCrop(uri)
    }

    // Handles the picked image URI from the gallery
    private fun handleImageUri(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Without cropping, the gallery URI goes straight to the listener.
        if (hasCrop) {
            startCrop(uri)
        } else {
            notifyListener(uri)
        }
    }

    // Handles the result of the crop activity
    private fun handleGalleryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        // A crop result missing its intent or URI is ignored.
        val data = result.data ?: return
        val uri = data.data ?: return
        notifyListener(uri)
    }


    /**
    Starts the crop activity with the given Uri using the `ImageCropActivity`.
    This function is used to crop the captured image from the camera or the selected image from the gallery.
    After cropping, the result is handled by the `cropLauncher` ActivityResultLauncher.

    @param uri The Uri of the image to be cropped.
     */
    private fun startCrop(uri: Uri) {
        val activity = compatFragment.requireActivity()
        val intent = ImageCropActivity.newIntent(activity, uri)
        cropLauncher.launch(intent)
    }


    /**
    Handles the result of the permission request for taking pictures with the camera.

    @param resultMap The result map of granted permissions.
     */
    private fun onCameraPermissionResult(resultMap: Map<String, Boolean>) {
        // An empty map counts as granted; a single denied permission shows the settings dialog
        // instead.
        if (resultMap.isEmpty() || resultMap.values.all { it }) {
            launchCamera()
        } else {
            showCameraPermissionDialog()
        }
    }


    /**
    Handles the result of the permission request for picking images from the gallery.

    @param resultMap The result map of granted permissions.
     */
    private fun onGalleryPermissionResult(resultMap: Map<String, Boolean>) {
        // An empty map counts as granted; a single denied permission shows the settings dialog
        // instead.
        if (resultMap.isEmpty() || resultMap.values.all { it }) {
            albumLauncher.launchSafely("image/*")
        } else {
            showGalleryPermissionDialog()
        }
    }

    /**
    Shows a dialog for camera permission.
     */
    private fun showCameraPermissionDialog() {
        val activity = compatFragment.requireActivity()
        // showAllowingStateLoss keeps the dialog from throwing when the permission result arrives
        // after the fragment saved its state.
        GeneralDialogFragment.setContent(getText(R.string.diy_permission_camera_hint_text))
            .setNegativeText(getText(R.string.diy_permission_negative))
            .setNegativeClick { true }
            .setPositiveText(getText(R.string.diy_permission_positive))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick {
                // The user can grant a permission that was denied, from the app settings.
                DeviceStatus.openAppSettings(activity)
                true
            }
            .create().showAllowingStateLoss(compatFragment.childFragmentManager, "PermissionDialog")
    }

    /**
    Shows a dialog for gallery permission.
     */
    private fun showGalleryPermissionDialog() {
        val activity = compatFragment.requireActivity()
        GeneralDialogFragment.setContent(getText(R.string.diy_permission_camera_hint_text))
            .setNegativeText(getText(R.string.diy_permission_negative))
            .setNegativeClick { true }
            .setPositiveText(getText(R.string.diy_permission_positive))
            .setPositiveColor(R.color.diy_permission_positive_color)
            .setPositiveClick {
                DeviceStatus.openAppSettings(activity)
                true
            }
            .create().showAllowingStateLoss(compatFragment.childFragmentManager, "PermissionDialog")
    }

    /**
    Converts a file to a content URI, falling back to a file URI.

    @param file The file to convert.
    @param context The context used for accessing the file provider.
    @return The URI for the given file.
     */
    private fun toContentUri(file: File, context: Context): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The authority must match a FileProvider declared for this app; if getUriForFile
                // throws, for example for a file outside its configured paths, a file URI is used
                // instead.
                FileProvider.getUriForFile(context, "font.icons.design.keyboards.widgets.themes.pink.wallpaper.provider.files", file)
            } catch (e: Exception) {
                Uri.fromFile(file)
            }
        } else {
            // Before N, file URIs can be handed to other apps directly.
            Uri.fromFile(file)
        }
    }

    /**
    Gets a string resource by its ID and optional format arguments.

    @param id The string resource ID.
    @param format The optional format arguments.
    @return The string with the specified format arguments.
     */
    private fun getText(@StringRes id: Int, vararg format: Any): String = compatFragment.getString(id, *format)

    /**
    Notifies the registered listener with the picked image URI.

    @param uri The Uri of the selected image.
     */
    private fun notifyListener(uri: Uri) {
        listener?.onImageSelected(uri)
    }

    /**
    Interface for receiving the picked image result.
     */
    interface ImagePickerListener {
        /**
        Called when an image is selected.

        @param uri The Uri of the selected image.
         */
        fun onImageSelected(uri: Uri)
    }

    /**
    Clears the registered listener.
     */
    fun clearListener() {
        // Results that arrive after this call are discarded.
        this.listener = null
    }

    companion object
}
