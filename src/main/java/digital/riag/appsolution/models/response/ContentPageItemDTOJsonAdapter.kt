/*
 * Wraps a Moshi PolymorphicJsonAdapterFactory built from the subtypes list. On reading, it checks
 * the `type` field and passes the object to the adapter that Moshi supplies for the matching
 * subclass; on writing, it adds that label. A module class that is missing from subtypes can't be
 * told apart and reads as null. The single Moshi constructor is what Moshi's lookup by name calls.
 */
package digital.riag.appsolution.models.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Reads and writes a content page module by its JSON `type`: the DTO's simple name without "DTO"
 * (e.g. "Headline", "VoucherListLoginRequired"). An unknown type reads as null, which the mapper
 * logs and skips. Moshi finds this adapter by name for the @JsonClass base class.
 */
internal class ContentPageItemDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ContentPageItemDTO>() {

    /**
     * Each class is labelled with its simple name, with every "DTO" removed: HeadlineDTO becomes
     * "Headline" and MilestoneDTOList becomes "MilestoneList". The !! holds because the type asked
     * for is the factory's own base type, and the cast narrows the wildcard adapter.
     */
    private val delegate: JsonAdapter<ContentPageItemDTO> = subtypes.fold(
        PolymorphicJsonAdapterFactory.of(ContentPageItemDTO::class.java, "type")
    ) { factory, subtype -> factory.withSubtype(subtype, subtype.simpleName.replace("DTO", "")) }
        .withDefaultValue(null)
        .create(ContentPageItemDTO::class.java, emptySet(), moshi)!!
        .let { @Suppress("UNCHECKED_CAST") (it as JsonAdapter<ContentPageItemDTO>) }

    /**
     * Reading goes straight to the delegate.
     */
    override fun fromJson(reader: JsonReader): ContentPageItemDTO? = delegate.fromJson(reader)

    /**
     * Writing an instance whose class is missing from subtypes fails in the delegate.
     */
    override fun toJson(writer: JsonWriter, value: ContentPageItemDTO?) = delegate.toJson(writer, value)

    override fun toString() = "GeneratedJsonAdapter(ContentPageItemDTO)"

    companion object {
        /**
         * Labels follow from the class names, so renaming a class changes the JSON type it is read
         * from. Two classes whose names match once "DTO" is removed would clash.
         */
        val subtypes: List<Class<out ContentPageItemDTO>> = listOf(
            ContentCardContainerDTO::class.java, HeadlineDTO::class.java, ImageSliderDTO::class.java,
            ContentPageTextDTO::class.java, ArticleListDTO::class.java, ContentPageButtonDTO::class.java,
            MenuItemDTO::class.java, AccountWidgetLoggedInDTO::class.java, AccountWidgetLoggedOutDTO::class.java,
            SpacerDTO::class.java, LoyaltyCardLoggedInDTO::class.java, LoyaltyCardLoggedOutDTO::class.java,
            JoeCoinWidgetLoggedInDTO::class.java, JoeCoinWidgetLoggedOutDTO::class.java, VoucherListDTO::class.java,
            VoucherListLoginRequiredDTO::class.java, CodeVoucherInputDTO::class.java,
            PointsCollectorLoggedInDTO::class.java, PointsCollectorLoggedOutDTO::class.java,
            DiscountCollectorDTO::class.java, ContentContainerDTO::class.java, BoosterSliderDTO::class.java,
            IconButtonDTO::class.java, ContentPagePointsWithLabelDTO::class.java, RewardDTO::class.java,
            DividerDTO::class.java, AchievementCircleVisualizationDTO::class.java,
            AchievementProgressbarVisualizationDTO::class.java, MilestoneDTOList::class.java,
            AggregateSavingsListDTO::class.java, ServiceBannerDTO::class.java,
        )
    }
}
