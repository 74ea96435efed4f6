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
 * A successful response with a body is CNSuccess. Otherwise the failure is a NetworkError whose
 * value is the error body through errorMapper, or, for a body that carries errors, that body
 * through resultMapper; without that mapper it is an InternalError with the HTTP status.
 */
fun <T, R> Response<T>.toCNResult(
    resultMapper: ((T) -> R)? = null,
    errorMapper: ((ResponseBody) -> R)? = null,
): CNResultBase<T, R> {
    val body = body()
    val errorBody = errorBody()
    return when {
        body != null && isSuccessful && (body as? BaseModel)?.errors.isNullOrEmpty() -> CNSuccess(body)
        body != null && isSuccessful && resultMapper != null -> CNFailure(CNError.NetworkError(resultMapper(body)))
        errorBody != null && errorMapper != null -> CNFailure(CNError.NetworkError(errorMapper(errorBody)))
        else -> CNFailure(CNError.InternalError("${code()} ${message()}"))
    }
}

fun <T> CNResultBase<T, *>.valueOrNull(): T? = (this as? CNSuccess)?.value

/** Reads the body as a T with the given Moshi. */
inline fun <reified T> ResponseBody.getModel(adapter: Moshi): T? = adapter.adapter(T::class.java).fromJson(source())

/** Fails the Single with Retrofit's HttpException when the response is not successful. */
fun <T> Single<Response<T>>.throwIfUnsuccessful(): Single<Response<T>> =
    map { response -> if (response.isSuccessful) response else throw HttpException(response) }
