package ucux.frame.api.base

import rx.Subscriber

/** A subscriber whose callbacks do nothing unless overridden. */
open class ApiSubscriber<T> : Subscriber<T>() {
    override fun onCompleted() {}
    override fun onError(e: Throwable?) {}
    override fun onNext(result: T?) {}
}
