/*
 * A CancellationToken that never reports or signals cancellation.
 */
package com.widget.manager

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

// 定义实现 CancellationToken 的类
class NeverCancelToken: CancellationToken() {
    /**
     * The listener is not kept, so it is never invoked; returning this allows chaining.
     */
    override fun onCanceledRequested(p0: OnTokenCanceledListener): CancellationToken {
        return this
    }
    // 永远返回 false，表示不请求取消
    override fun isCancellationRequested(): Boolean {
        return false
    }
}
