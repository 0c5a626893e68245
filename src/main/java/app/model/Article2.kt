package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An article as its detail screen shows it (Article.toArticleDetails), with its info sections once loaded. */
@Parcelize
data class Article2(
    val name: String,
    val brand: String?,
    val sku: String,
    val image: Image?,
    val pieceDescription: String,
    val descriptionShort: String?,
    val price: ArticlePrice,
    val badges: Badges?,
    val tag: String?,
    val infoBadge: String?,
    val minimumQuantity: Int,
    val maximumQuantity: Int?,
    val quantityInStock: Int?,
    val quantityStepSize: Int,
    val volumeLabel: String,
    val shoppingListQuantity: Int,
    val quantity: Int,
    val medicalLabel: String?,
    val medicalDescription: String?,
    val availabilityInfo: AvailabilityInfo2?,
    val canBeAdded: Boolean,
    val ageRestriction: String?,
    val factorWeightDisplayer: Float,
    val isFavorite: Boolean?,
    val additionalInfo: List<ArticleDetailAdditionalInfo> = emptyList(),
) : Parcelable
