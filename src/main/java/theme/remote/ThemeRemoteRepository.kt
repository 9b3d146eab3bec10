/*
 * Sends theme requests through a Retrofit ThemeApi service and hands each result to an
 * ApiCallback: submit, delete, designer lookup, theme list by key and theme list by package. Every
 * method gets the service from api(), which reuses an instance from RetrofitClient's cache or
 * creates one and caches it. Each method then applies the shared result transformer and subscribes
 * an observer. The observers forward the subscription, the item and any error to the callback,
 * wrapping errors as ApiError with code 0. Deletion takes no callback and subscribes an observer
 * that ignores every event.
 */
package theme.remote

import app.callback.ApiCallback
import app.error.ApiError
import app.network.RetrofitClient
import app.rxbase.ObserverBase
import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import io.reactivex.disposables.Disposable
import network.rx.RxTransformers

class ThemeRemoteRepository {
    fun submitTheme(map: HashMap<String, String>?, callBack: ApiCallback<EmptyBean>) {
        api().submit(map)
            .compose(RxTransformers.resultTransformer())
            .subscribe(SubmitObserver(callBack))
    }

    /**
     * The caller gets no feedback; success, failure and the subscription are all dropped by
     * NoOpObserver.
     */
    fun removeTheme(key: String?) {
        api().deleteTheme(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(NoOpObserver())
    }


    fun fetchDesigner(key: String?, callBack: ApiCallback<Designer>) {
        api().getDesigner(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(DesignerObserver(callBack))
    }

    fun fetchThemeList(key: String?, callBack: ApiCallback<ThemeList>) {
        api().getThemeList(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(ThemeListObserver(callBack))
    }

    fun fetchThemesByPackage(pkg: String?, callBack: ApiCallback<ThemeList>) {
        api().getThemesByPackage(pkg)
            .compose(RxTransformers.resultTransformer())
            .subscribe(PackageThemeListObserver(callBack))
    }

    /**
     * Because even the Disposable is dropped, a delete cannot be cancelled from here and its
     * outcome is reported nowhere.
     */
    private class NoOpObserver : ObserverBase<EmptyBean>() {
        override fun onNext(t: EmptyBean) {

        }

        override fun onComplete() {

        }

        override fun onError(e: Throwable) {
        }


        override fun onSubscribe(d: Disposable) {
        }

    }

    // Looks up the cached service by class name, creating and caching it on a miss
    private fun api(): ThemeApi {
        val className = ThemeApi::class.java.name
        // Both the cache and retrofit are nullable; when the cache is null, every call creates a
        // fresh service and nothing is stored.
        var service = RetrofitClient.serviceCache?.get(className)
        if (service == null) {
            try {
                service = RetrofitClient.retrofit?.create(ThemeApi::class.java)
                if (service != null) {
                    RetrofitClient.serviceCache?.put(className, service)
                }
            } catch (e: Exception) {
                // A failure inside create is printed and swallowed, which leaves service null.
                e.printStackTrace()
            }
        }
        // If no service was found or created, this cast throws, so the exception reaches the
        // caller of the public method rather than its callback.
        return service as ThemeApi
    }

    class SubmitObserver(private val callBack: ApiCallback<EmptyBean>) : ObserverBase<EmptyBean>() {
        override fun onNext(t: EmptyBean) {
            callBack.onSuccess(t)

        }

        /**
         * Nothing to do here, since the single result has already gone to the callback in onNext.
         */
        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            // Every error is wrapped with code 0; only the Throwable inside ApiError tells
            // failures apart.
            callBack.onFailure(ApiError(e, 0))
        }

        override fun onSubscribe(d: Disposable) {
            // Passing the Disposable on lets the caller dispose of the subscription and cancel the
            // request.
            callBack.onSubscribe(d)
        }
    }

    class DesignerObserver(private val callBack: ApiCallback<Designer>) :
        ObserverBase<Designer>() {
        override fun onNext(t: Designer) {
            callBack.onSuccess(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFailure(ApiError(e, 0))
        }

        override fun onSubscribe(d: Disposable) {
            callBack.onSubscribe(d)
        }
    }


    class ThemeListObserver(private val callBack: ApiCallback<ThemeList>) :
        ObserverBase<ThemeList>() {
        override fun onNext(t: ThemeList) {
            callBack.onSuccess(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFailure(ApiError(e, 0))
        }

        override fun onSubscribe(d: Disposable) {
            callBack.onSubscribe(d)
        }
    }


    /**
     * Behaves exactly like ThemeListObserver and is subscribed only by fetchThemesByPackage.
     */
    class PackageThemeListObserver(private val callBack: ApiCallback<ThemeList>) :
        ObserverBase<ThemeList>() {
        override fun onNext(t: ThemeList) {
            callBack.onSuccess(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            callBack.onFailure(ApiError(e, 0))
        }

        override fun onSubscribe(d: Disposable) {
            callBack.onSubscribe(d)
        }
    }
}
