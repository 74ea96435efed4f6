/*
 * Exercises the customer account use cases (adding a card, adding and updating delivery addresses,
 * changing and resetting a password) against the API under Robolectric. Each test calls a use
 * case's execute and blocks on the single result with blockingGet. It then checks the Retrofit
 * Response body, or for failures the status code paired with the first error message that
 * serverError reads from the error body. resetStandIn runs before every test, ahead of any sign-in
 * the test performs.
 */
package com.garrero.services.api

import com.garrero.app.resetStandIn
import com.garrero.app.signIn
import com.garrero.services.api.useCases.customer.AddCreditCard
import com.garrero.services.api.useCases.customer.AddDeliveryAddress
import com.garrero.services.api.useCases.customer.ChangePassword
import com.garrero.services.api.useCases.customer.ResetPassword
import com.garrero.services.api.useCases.customer.UpdateDeliveryAddress
import com.garrero.services.storage.MemoryStorage
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.User
import com.zalrofen.services.extensions.getModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class AccountCallsTest {

    @Before
    fun setUp() = resetStandIn()

    @Test
    fun addCreditCard() {
        val card = PaymentMethod(address = Address())
        val saved = AddCreditCard.execute(signIn().id!!, card).blockingGet().body()!!
        assertTrue(saved.id!!.isNotEmpty())
        // The nested address is checked as well as the card, so the test shows that the saved
        // address comes back from the call with the same serverResponse value, 12, and not just
        // the card.
        assertEquals(12, saved.serverResponse)
        assertEquals(12, saved.address?.serverResponse)
    }

    @Test
    fun addAndUpdateDeliveryAddresses() {
        val userId = signIn().id!!
        val added = AddDeliveryAddress.execute(userId, Address()).blockingGet().body()!!
        assertEquals(19, added.serverResponse)

        // Passing the id of the address just added makes this an update of that address, so the
        // returned id must match it.
        val updated = UpdateDeliveryAddress.execute(userId, Address().apply { id = added.id }).blockingGet().body()!!
        assertEquals(added.id, updated.id)
        // Without an id the address is added
        val withoutId = UpdateDeliveryAddress.execute(userId, Address()).blockingGet().body()!!
        assertNotEquals(added.id, withoutId.id)

        // An id the server does not know is not treated like the id-less case above: it yields a
        // 404 whose message names that id.
        val unknown = UpdateDeliveryAddress.execute(userId, Address().apply { id = "adr_9" }).blockingGet()
        assertEquals(404 to "Unknown address adr_9", unknown.code() to serverError(unknown))
    }

    @Test
    fun changePasswordSignsInAndTheSessionOutlivesTheRun() {
        // ResetPassword runs first, then ChangePassword for the same email. The assertion shows
        // that the change also signs that user in, since MemoryStorage.user holds the email
        // afterwards.
        ResetPassword.execute(Authentication(email = "bo@example.com")).blockingGet()
        ChangePassword.execute(Authentication("bo@example.com", "new-secret")).blockingGet()
        assertEquals("bo@example.com" to 1, MemoryStorage.user?.email to MemoryStorage.user?.serverResponse)

        // The next start restores the session cookie
        restartApi()
        assertEquals(200, API.customer.getRewards(emptyMap()).blockingGet().code())

        // The password from before the change is now refused with 401, which confirms the change
        // reached the server.
        val oldPassword = API.customer.signIn(Authentication("bo@example.com", "tacos222")).blockingGet()
        assertEquals(401 to "Wrong email or password", oldPassword.code() to serverError(oldPassword))
    }

    @Test
    fun resetPassword() {
        assertTrue(ResetPassword.execute(Authentication(email = "ann@example.com")).blockingGet().isSuccessful)
        val unknown = ResetPassword.execute(Authentication(email = "nobody@example.com")).blockingGet()
        assertEquals(404 to "No account for nobody@example.com", unknown.code() to serverError(unknown))
    }

    /**
     * Parses the error body into a User with the shared API.moshi and returns its first error's
     * message. A missing body, model or errors list, or an empty list, throws and so fails the
     * test.
     */
    private fun serverError(response: Response<*>) =
        response.errorBody()!!.getModel<User>(API.moshi)!!.errors!!.first().message
}
