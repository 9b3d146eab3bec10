/*
 * Turns clicks on a View into an RxJava Observable that emits 1 for each click. Each subscription
 * sets the view's single OnClickListener, so a newer subscription replaces the listener set by an
 * older one.
 */
package app.security

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object ViewClickObservable {
    fun clicks(view: View): Observable<Any?> {
        return Observable.create<Any?>(ViewClickOnSubscribe(view))
    }

    private class ViewClickOnSubscribe(
        private val view: View?,
    ) : ObservableOnSubscribe<Any?> {
        override fun subscribe(emitter: ObservableEmitter<Any?>) {
            view?.setOnClickListener { v: View? -> emitClick(emitter, v) }
        }

        private fun emitClick(emitter: ObservableEmitter<Any?>, view: View?) {
            // Clicks that arrive after the subscriber disposes are dropped.
            if (!emitter.isDisposed()) {
                emitter.onNext(1)
            }
        }
    }
}
