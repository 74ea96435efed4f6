/*
 * Checks GetManifest two ways. A successful call leaves the parsed manifest in MemoryStorage,
 * which the test reads back through rewardsTermsUrl. A non-success status instead surfaces from
 * blockingGet as a retrofit HttpException carrying that status code.
 */
package com.garrero.services.api

import com.garrero.app.resetStandIn
import com.garrero.services.api.useCases.manifest.GetManifest
import com.garrero.services.storage.MemoryStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class GetManifestTest {

    @Test
    fun keepsTheManifest() {
        resetStandIn()
        val response = GetManifest.execute().blockingGet()
        assertTrue(response.isSuccessful)
        assertEquals("https://example.com/rewards/terms", MemoryStorage.manifest?.rewardsTermsUrl)
    }

    @Test
    fun failingStatusRaises() {
        resetStandIn()
        // Rewiring the API to a base URL under /nowhere/ on a local port makes the manifest
        // request come back 404, so blockingGet throws instead of returning a Response.
        restartApi("http://127.0.0.1:8089/nowhere/")
        val error = assertThrows(HttpException::class.java) { GetManifest.execute().blockingGet() }
        assertEquals(404, error.code())
    }
}
