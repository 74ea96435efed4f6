/*
 * Checks reading and writing of model classes through a Moshi built as the app builds it, with
 * OrderDirectJsonFactoryAdapter ahead of KotlinJsonAdapterFactory. The cases cover rewards with
 * progress cards, reward consent, an order and the subset of fields it writes back, and Meta with
 * app info from SharedApplication. They also cover a shopping cart category taken through toJson
 * and back through fromJson, and a malformed document. Inputs carry unknown keys such as "extra",
 * "other" and "x", so each read also shows those keys are skipped without failing.
 */
package com.zalrofen.services.api.jsonAdapters

import com.garrero.services.api.jsonAdapters.OrderDirectJsonFactoryAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalrofen.application.SharedApplication
import com.zalrofen.models.AppInfo
import com.zalrofen.models.Meta
import com.zalrofen.models.Order
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.models.rewards.RewardsList
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** JSON through a Moshi built the way the app builds it. */
class JsonMappingTest {

    /**
     * One Moshi instance serves every test, and each test asks it for the adapter of the type
     * under test.
     */
    private val moshi = Moshi.Builder().add(OrderDirectJsonFactoryAdapter()).add(KotlinJsonAdapterFactory()).build()

    @Test
    fun rewardsListWithProgressCards() {
        // The reward_config_data values land on the progress card itself. reward_type
        // "dollar_amount" becomes RewardType.AMOUNT, reward_amount, order_threshold and enabled
        // become amount, orderThreshold and isEnabled, and messages.rewards_progress becomes
        // rewardsProgressMessage.
        val list = moshi.adapter(RewardsList::class.java).fromJson("""{"rewards":[
            {"restaurant_id":"r1","restaurant_name":"Eggs","opted_in":true,"extra":{"a":[1]},"progress_cards":[
              {"id":"p1","num_qualified_orders":3,"deleted_at":null,"messages":{"rewards_progress":"3 of 6","x":1},
               "reward_config_data":{"reward_type":"dollar_amount","reward_amount":5,"order_threshold":6,"enabled":true}}]},
            {"restaurant_id":"r2","opted_in":null,"progress_cards":[{"reward_config_data":{"reward_type":"points"}}]}]}""")!!
        val (first, second) = list.rewards
        assertEquals(listOf("r1", "Eggs"), listOf(first.restaurantId, first.restaurantName))
        // r1 is opted in and its single card has a null deleted_at, and for that record
        // isOptedInWithActiveProgress returns true.
        assertTrue(first.isOptedInWithActiveProgress())
        val card = first.progressCards.single()
        assertEquals(listOf<Any?>("p1", 3, RewardType.AMOUNT, 5, 6, true, "3 of 6", null),
            listOf(card.id, card.numberOfQualifiedOrders, card.type, card.amount, card.orderThreshold, card.isEnabled,
                card.rewardsProgressMessage, card.deletedAt))
        // an unknown reward type keeps the default; a JSON null keeps optedIn null
        assertEquals(RewardType.DEFAULT, second.progressCards.single().type)
        assertNull(second.optedIn)
    }

    @Test
    fun consentReadAndWrite() {
        val adapter = moshi.adapter(RewardsConsent::class.java)
        val read = adapter.fromJson("""{"id":"c1","restaurant_id":"r1","opted_in":false,"errors":[{"message":"No"}]}""")!!
        assertEquals(listOf<Any?>("c1", "r1", false, "No"),
            listOf(read.id, read.restaurantId, read.optedIn, read.errors!!.single().message))
        // Writing a consent built only from a restaurant id and an opt-in flag yields just those
        // two keys.
        assertEquals("""{"restaurant_id":"r1","opted_in":false}""", adapter.toJson(RewardsConsent("r1", false)))
    }

    @Test
    fun orderReadAndItsWriteSubset() {
        val adapter = moshi.adapter(Order::class.java)
        val order = adapter.fromJson("""{"id":"o1","status":"done","total":12.5,"is_order_ahead":null,"other":[1],
            "items":[{"id":"b1","name":"Burger","modifier_categories":[{"id":"top","modifiers":[{"id":"bacon","quantity":2}]}]}],
            "restaurant":{"id":"r1","available_discounts":[{"id":"d1","description_text":"10% off"}]},
            "reorder":{"enabled":true,"other":"x"},"direct_diner_fee":{"name":"Service","amount":1.5,"x":0},
            "marketplace_diner_savings":{"amount":3.0},"errors":[{"message":"late"}]}""")!!
        // A JSON null for is_order_ahead reads as false, and reorder.enabled becomes
        // isReorderable.
        assertEquals(listOf<Any?>("o1", "done", 12.5, false, true, null),
            listOf(order.id, order.status, order.total, order.isOrderAhead, order.isReorderable, order.marketplaceDinerSavingsAmount))
        assertEquals(2, order.items.single().modifierCategories.single().modifiers.single().selectedQuantity)
        assertEquals("10% off", order.restaurant!!.availableDiscounts!!.single().descriptionText)
        assertEquals("Service" to 1.5, order.directDinerFee!!.name to order.directDinerFee!!.amount)
        assertEquals("late", order.errors!!.single().message)

        order.tip = 2.0
        order.restaurant = null
        // The written order uses a fixed key list that includes nulls and leaves out total, items
        // and the other fields that are only read. The tip set above appears, and the cleared
        // restaurant is written as null.
        assertEquals("""{"id":"o1","guid":null,"fulfill_method":null,"status":"done","subtotal":null,"tip":2.0,""" +
            """"tip_label":null,"delivery_instructions":null,"is_order_ahead":false,"restaurant":null,"customer":null,""" +
            """"misc_fee":null}""", adapter.toJson(order))
    }

    @Test
    fun metaCarriesTheSharedAppInfo() {
        // initialize supplies the app info that Meta writes under app_info, so it must run before
        // toJson.
        SharedApplication.initialize(2, AppInfo(appName = "App", appVersion = "1.0"))
        assertEquals("""{"client_type":"android","push_notif":null,"app_info":{"name":"App","version":"1.0"},"marketplace":null}""",
            moshi.adapter(Meta::class.java).toJson(Meta("android")))
        // For client type "android_v3" the marketplace key is left out entirely, while "android"
        // writes it even when it is null.
        assertFalse(moshi.adapter(Meta::class.java).toJson(Meta("android_v3")).contains("marketplace"))
    }

    @Test
    fun cartCategoryRoundTripWithSelectionAndModifier() {
        // sel builds a selection priced 1.0 whose single nested category holds the given
        // selections, so the name below shows how nested names compose.
        fun sel(name: String, quantity: Int, vararg nested: ShoppingCartMenuItemCategorySelection) =
            ShoppingCartMenuItemCategorySelection(1.0, name, quantity,
                listOf(ShoppingCartMenuItemCategory(selections = nested.toList()).apply { id = "n" }))
        val nestedModifier = ShoppingCartMenuItemModifier().apply { id = "cheese"; selectedQuantity = 1 }
        val category = ShoppingCartMenuItemCategory(name = "Mains",
            modifiers = listOf(ShoppingCartMenuItemModifier(mutableListOf(ShoppingCartMenuItemCategory(listOf(nestedModifier)))).apply { id = "m" }),
            selections = listOf(sel("Burger", 2, sel("Cheese", 1), sel("Bacon", 2)))).apply { id = "top" }
        val adapter = moshi.adapter(ShoppingCartMenuItemCategory::class.java)
        val json = adapter.toJson(category)
        // a null quantity is left out; the name is written but not read back
        assertTrue(json.contains(""""name":"Mains"""") && !json.contains("""{"id":"m","quantity""""))

        val read = adapter.fromJson(json)!!
        assertEquals("top", read.id)
        // nestedModName is rebuilt from the selections read back: quantity and name, then the
        // nested selections' quantities and names in parentheses.
        assertEquals("2 Burger (1 Cheese, 2 Bacon)", read.selections.single().nestedModName)
        val modifier = read.modifiers.single()
        // The top modifier was written without a quantity, so it reads back null, while the nested
        // modifier's quantity of 1 survives.
        assertNull(modifier.selectedQuantity)
        assertEquals(1, modifier.modifierCategories.single().modifiers.single().selectedQuantity)
    }

    @Test
    fun malformedDocumentKeepsWhatWasReadBeforeTheFault() {
        // The comma between the two members is missing, so the reader hits a fault before reaching
        // opted_in.
        val reader = JsonReader.of(Buffer().writeUtf8("""{"restaurant_id":"r1" "opted_in":false}"""))
        // Instead of throwing, the read returns a model: the field read before the fault is kept,
        // and the later one stays null.
        val consent = moshi.adapter(RewardsConsent::class.java).fromJson(reader)!!
        assertEquals("r1", consent.restaurantId)
        assertNull(consent.optedIn)
    }
}
