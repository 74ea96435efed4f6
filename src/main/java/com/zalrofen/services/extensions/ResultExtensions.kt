package com.zalrofen.services.extensions

import com.squareup.moshi.Moshi
import com.zalrofen.models.BaseModel
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * A successful response with a body is CNSuccess. Anything else is CNFailure with a NetworkError:
 * its value is the error body through errorMapper, or, for a body that carries errors, that body
 * through resultMapper. Without the mapper the value is null.
 */
fun <T, R> Response<T>.toCNResult(
    resultMapper: ((T) -> R)? = null,
    errorMapper: ((ResponseBody) -> R)? = null,
): CNResultBase<T, R> {
    val body = body()
    return when {
        !isSuccessful || body == null -> CNFailure(CNError.NetworkError(errorBody()?.let { errorMapper?.invoke(it) }))
        (body as? BaseModel)?.errors.isNullOrEmpty() -> CNSuccess(body)
        else -> CNFailure(CNError.NetworkError(resultMapper?.invoke(body)))
    }
}

fun <T> CNResultBase<T, *>.valueOrNull(): T? = (this as? CNSuccess)?.value

/** Reads the body as a T with the given Moshi. */
inline fun <reified T> ResponseBody.getModel(adapter: Moshi): T? = adapter.adapter(T::class.java).fromJson(source())

/** Fails the Single with Retrofit's HttpException when the response is not successful. */
fun <T> Single<Response<T>>.throwIfUnsuccessful(): Single<Response<T>> =
    map { response -> if (response.isSuccessful) response else throw HttpException(response) }
