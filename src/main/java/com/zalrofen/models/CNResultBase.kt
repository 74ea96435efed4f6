package com.zalrofen.models

/**
 * Outcome of a call: a CNSuccess holding the value, or a CNFailure holding a CNError.
 */
sealed class CNResultBase<out T, out R>

class CNSuccess<out T>(val value: T) : CNResultBase<T, Nothing>()

class CNFailure<out R>(val error: CNError<R>) : CNResultBase<Nothing, R>()

sealed class CNError<out R> {
    /** Failed on this side, before or without a server answer. */
    class InternalError(val reason: String?) : CNError<Nothing>()

    /** The server answered with an error; value is what the error body was mapped to. */
    class NetworkError<out R>(val value: R) : CNError<R>()
}
