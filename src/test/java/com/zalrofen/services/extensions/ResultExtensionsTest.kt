/*
 * Checks two ways in which toCNResult turns a Retrofit response into a CNFailure: a successful
 * body that carries errors goes through the given lambda into a NetworkError, and an error status
 * becomes an InternalError with no value.
 */
package com.zalrofen.services.extensions

import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.Error
import com.zalrofen.models.User
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Response

class ResultExtensionsTest {

    @Test
    fun failuresCarryTheMappedBodyOrTheStatus() {
        // A successful body that carries errors goes through resultMapper
        val withErrors = User().apply { errors = listOf(Error("Card declined")) }
        val mapped = Response.success(withErrors).toCNResult({ user -> user.errors!!.first().message })
        assertEquals("Card declined", ((mapped as CNFailure).error as CNError.NetworkError).value)

        // An error status without errorMapper gives the status, and no value
        val status = Response.error<User>(401, "{}".toResponseBody()).toCNResult<User, String>()
        // Retrofit's Response.error sets the raw message to "Response.error()", so the expected
        // reason is the code 401, a space, then that message.
        assertEquals("401 Response.error()", ((status as CNFailure).error as CNError.InternalError).reason)
        assertNull(status.valueOrNull())
    }
}
