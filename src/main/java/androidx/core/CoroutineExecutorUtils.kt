// BaseContinuationImpl is internal to the Kotlin runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.core

import android.net.Uri
import com.google.android.gms.internal.base.zam
import com.google.android.gms.internal.base.zan
import com.google.android.material.shape.ShapePath
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * Implements zam with executor factories; zab and zaa both hand off to zac, and the companion
 * carries unrelated static helpers.
 */
open class CoroutineExecutorUtils() : zam {

    constructor(value: zan) : this()

    open fun getCornerPath(path: ShapePath, first: Float, second: Float) {
        throw NullPointerException()
    }

    override fun zab(maxPriority: Int, corePoolSize: Int): ExecutorService {
        // Always builds a four-thread pool on the platform's default thread factory, whatever
        // arguments are passed.
        return zac(4, Executors.defaultThreadFactory(), 2)
    }

    override fun zaa(threadFactory: ThreadFactory, someInteger: Int): ExecutorService {
        // A single-thread pool built on the caller's thread factory.
        return zac(1, threadFactory, 1)
    }

    override fun zac(corePoolSize: Int, threadFactory: ThreadFactory, someInteger: Int): ExecutorService {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past corePoolSize and extra tasks wait in the queue.
        val executor = ThreadPoolExecutor(corePoolSize, corePoolSize, 60, TimeUnit.SECONDS, LinkedBlockingQueue(), threadFactory)
        // Lets even core threads exit after 60 idle seconds, so an idle pool ends up holding no
        // threads.
        executor.allowCoreThreadTimeOut(true)
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it back and resize the
        // pool.
        return Executors.unconfigurableExecutorService(executor)
    }

    companion object {
        @JvmField
        val ViewPager2: IntArray = intArrayOf(android.R.attr.orientation)

        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Returns the continuation wrapped by the context's interceptor (such as a
            // dispatcher), or the same continuation when the context has none.
            return continuation.intercepted()
        }

        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        // The receiver and the completion are both passed on to create the coroutine.
        @JvmStatic
        fun createCoroutineUnintercepted(
            function: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            // Throws ClassCastException unless the function is a compiled suspend lambda; the new
            // continuation is neither intercepted nor started.
            return (function as BaseContinuationImpl).create(receiver, completion)
        }
    }
}
