/*
 * Builds a CMS campaigns folder from JSON page trees, logs in a member who has a sticker pool, and
 * walks the campaign list, the campaign detail and a product detail. The private builders combine
 * OldAppContent's page, child, addImage and addMeta. A campaign is an info child with validity and
 * pool metadata plus two products. Each product is a trigger article with a points value and a
 * mobile text child. The row helper waits until a view holder is bound before it reads the row's
 * view.
 */
package oldapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.CampaignActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import oldapp.OldAppContent.addImage
import oldapp.OldAppContent.addMeta
import oldapp.OldAppContent.child
import oldapp.OldAppContent.page
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CMS's online mobile campaigns, a campaign's products against the member's stickers, a product's details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class CampaignsTest {

    /**
     * Appends each given object to the receiver's children array, so that array must already
     * exist. It returns the receiver for chaining.
     */
    private fun JsonObject.with(vararg children: JsonObject) = apply { children.forEach { getAsJsonArray("children").add(it) } }

    /**
     * The points meta on the trigger article is the product's sticker price. With 12 stickers in
     * the pool, the price of 10 leaves nothing missing and the price of 20 leaves 8 missing, as
     * asserted below.
     */
    private fun product(article: String, title: String, points: Int) = child("product", null, null).with(
        child("triggerarticle", article, null).also { addImage(it, 700101); addMeta(it, "points", "$points") },
        child("mobile", title, "$title for your stickers").also { addImage(it, 700102) },
    )

    /**
     * The online flag is set on the page itself. infoName lets a test name the info child in
     * another letter case. Pool 7 matches the pool given to the member further down.
     */
    private fun campaign(title: String, online: Boolean = true, infoName: String = "campaigninfo"): JsonObject {
        val info = child(infoName, null, null).with(child("mobile", title, "Collect stickers, get cookware").also { addImage(it, 700100) })
        addMeta(info, "campaignHighlightRedeemable", "true")
        addMeta(info, "campaignPoolId", "7")
        addMeta(info, "validFrom", "01.12.2026 00:00:00")
        addMeta(info, "validTo", "31.01.2027 23:59:59")
        return page(title, info, product("8590000001001", "Frying pan", 10), product("8590000001002", "Pot", 20))
            .also { it.addProperty("online", online) }
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row is laid out, which is why the
     * wait comes before the non-null assertion.
     */
    private fun RecyclerView.row(position: Int): View {
        OldApp.waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun campaignListDetailAndProduct() {
        // Three campaigns go in, but the offline one is expected to be left out, which is why the
        // list below should count two.
        OldApp.backend.putCmsFolder(OldAppContent.CAMPAIGNS, JsonArray().apply { add(campaign("Cookware stickers")); add(campaign("Ended", online = false)); add(campaign("Knife stickers", infoName = "CampaignInfo")) })
        // A club member with 12 stickers in the campaign's pool logs in.
        val member = OldApp.backend.addCustomer("collector@shop.test", "secret1", "Jana", "Nováková", "CZ")
        val pool = JsonObject().apply { addProperty("poolId", 7); addProperty("value", 12) }
        member.customer.getAsJsonObject("loyalityMemberInformation").getAsJsonArray("pools").add(pool)
        // Waiting for the login activity to finish makes sure the member is logged in before the
        // campaign screen reads the sticker pools.
        OldApp.login("collector@shop.test", "secret1").also { OldApp.waitUntil { it.isFinishing } }

        val screen = OldApp.open(CampaignActivity.CAMPAIGN_ROUTE, CampaignActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        OldApp.waitUntil { list.adapter?.itemCount == 2 }
        val row = list.row(0)
        assertEquals("Cookware stickers", row.text(R.id.titleTV))
        assertEquals("Collect stickers, get cookware", row.text(R.id.description_tv))
        // Its campaign info child is named in other letter case.
        assertEquals("Knife stickers", list.row(1).text(R.id.titleTV))

        row.findViewById<View>(R.id.campaign_detail_btn).performClick()
        OldApp.waitUntil { screen.findViewById<View>(R.id.stickers_information_tv) != null }
        // Reads from the content root because the detail is expected to replace the list inside
        // the same activity. The 12 is the pool's value.
        assertEquals("You have collected 12 stickers.", screen.findViewById<View>(android.R.id.content).text(R.id.stickers_information_tv))
        val products = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // The frying pan costs 10, which 12 stickers cover, so no shortfall is shown.
        assertEquals("", products.row(0).text(R.id.missing_points_tv))
        // The pot costs 20, and 20 − 12 gives the 8 missing stickers.
        assertEquals("8 stickers missing", products.row(1).text(R.id.missing_points_tv))

        products.row(1).findViewById<View>(R.id.product_detail_btn).performClick()
        OldApp.waitUntil { screen.findViewById<View>(R.id.title_tv) != null }
        val details = screen.findViewById<View>(android.R.id.content)
        assertEquals("Pot", details.text(R.id.title_tv))
        assertEquals("Pot for your stickers", details.text(R.id.description_tv))
        // The price is shown as the point value with the word on a second line.
        assertEquals("20\nstickers", details.text(R.id.stickers_tv))
    }
}
