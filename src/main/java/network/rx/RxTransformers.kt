/*
 * Builds a reusable transformer that unwraps Result streams with ResultUnwrapper, maps failures
 * through ErrorMapper, subscribes on the io scheduler and delivers items to the Android main
 * thread.
 */
package network.rx

import com.kika.network.bean.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

object RxTransformers {
    @JvmStatic
    private fun <T> applySchedulers(resultObservable: Observable<Result<T>>): ObservableSource<T> {
        // Mapping comes before onErrorResumeNext, so an ApiException thrown by ResultUnwrapper
        // also passes through ErrorMapper.
        return resultObservable
            .map(ResultUnwrapper<T>())
            .onErrorResumeNext(ErrorMapper<T>())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> resultTransformer(): ObservableTransformer<Result<T>, T> {
        return ObservableTransformer<Result<T>, T> {
                resultObservable ->
            applySchedulers(
                resultObservable
            )
        }
    }
}
