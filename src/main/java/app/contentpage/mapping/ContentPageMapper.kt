/*
 * Converts a server content page response into the app's ContentPage model by turning each
 * polymorphic item DTO into display items. mapContentPage walks the DTO item list in order and
 * dispatches on the concrete DTO type. Images, links, articles, vouchers, buttons and the info
 * view go to the injected mappers, while the companion functions translate card layout, headline
 * type and text alignment enums. A titled list emits a separate ListTitle item ahead of the list,
 * so one DTO can yield several items. Container DTOs get a second, narrower dispatch whose
 * unsupported children are dropped. The mapper itself keeps only read-only references to its
 * sub-mappers.
 */
package app.contentpage.mapping

import at.billa.international.czech.R
import digital.riag.appsolution.models.response.AccountWidgetLoggedInDTO
import digital.riag.appsolution.models.response.AccountWidgetLoggedOutDTO
import digital.riag.appsolution.models.response.AchievementCircleVisualizationDTO
import digital.riag.appsolution.models.response.AchievementProgressbarVisualizationDTO
import digital.riag.appsolution.models.response.AggregateSavingsListDTO
import digital.riag.appsolution.models.response.ArticleListDTO
import digital.riag.appsolution.models.response.BoosterSliderDTO
import digital.riag.appsolution.models.response.CodeVoucherInputDTO
import digital.riag.appsolution.models.response.ContentCardContainerDTO
import digital.riag.appsolution.models.response.ContentCardDTO
import digital.riag.appsolution.models.response.ContentCardLayout
import digital.riag.appsolution.models.response.ContentContainerDTO
import digital.riag.appsolution.models.response.ContentPageButtonDTO
import digital.riag.appsolution.models.response.ContentPageDTO
import digital.riag.appsolution.models.response.ContentPagePointsWithLabelDTO
import digital.riag.appsolution.models.response.ContentPageTextDTO
import digital.riag.appsolution.models.response.DiscountCollectorDTO
import digital.riag.appsolution.models.response.DividerDTO
import digital.riag.appsolution.models.response.HeadlineDTO
import digital.riag.appsolution.models.response.HeadlineType
import digital.riag.appsolution.models.response.IconButtonDTO
import digital.riag.appsolution.models.response.ImageSliderDTO
import digital.riag.appsolution.models.response.ImageSliderImageDTO
import digital.riag.appsolution.models.response.JoeCoinWidgetLoggedInDTO
import digital.riag.appsolution.models.response.JoeCoinWidgetLoggedOutDTO
import digital.riag.appsolution.models.response.LoyaltyCardLoggedInDTO
import digital.riag.appsolution.models.response.LoyaltyCardLoggedOutDTO
import digital.riag.appsolution.models.response.MenuItemDTO
import digital.riag.appsolution.models.response.MenuItemStyle
import digital.riag.appsolution.models.response.MilestoneDTOList
import digital.riag.appsolution.models.response.PointsCollectorLoggedInDTO
import digital.riag.appsolution.models.response.PointsCollectorLoggedOutDTO
import digital.riag.appsolution.models.response.PointsCollectorMode
import digital.riag.appsolution.models.response.RewardDTO
import digital.riag.appsolution.models.response.ScrollOrientation
import digital.riag.appsolution.models.response.ServiceBannerDTO
import digital.riag.appsolution.models.response.SpacerDTO
import digital.riag.appsolution.models.response.TextAlignment
import digital.riag.appsolution.models.response.VoucherListDTO
import digital.riag.appsolution.models.response.VoucherListLoginRequiredDTO
import app.text.toTextData
import app.content.AccountWidgetLoggedIn
import app.content.AccountWidgetLoggedOut
import app.content.AchievementCircleVisualization
import app.content.AchievementProgressbarVisualization
import app.content.ArticleAuthor
import app.content.ArticleBulletList
import app.content.ArticleItem
import app.content.ArticleTable
import app.content.Available
import app.content.Booster
import app.content.BoosterSlider
import app.content.CardLayout
import app.content.CodeVoucherInput
import app.content.ContentCard
import app.content.ContentCardList
import app.content.ContentContainer
import app.content.ContentItem
import app.content.ContentPage
import app.content.ContentPageButton
import app.content.ContentPagePointsWithLabel
import app.content.ContentPageText
import app.content.Discounts
import app.content.Divider
import app.content.HorizontalArticleList
import app.content.Headline
import app.content.IconButton
import app.content.ImageSlider
import app.content.ContentSpacer
import app.content.ListTitle
import app.content.LoggedIn
import app.content.LoggedIn2
import app.content.LoggedOut
import app.content.LoggedOut2
import app.content.LoyaltyCardLoggedIn
import app.content.LoyaltyCardLoggedOut
import app.content.Milestone
import app.content.MilestoneList
import app.content.MenuItemDefault
import app.content.MenuItemDestructive
import app.content.PassOnly
import app.content.RewardItem
import app.content.Redeemed
import app.content.SavingsList
import app.content.ServiceBanner
import app.content.SimpleWithLimit
import app.content.VerticalCardListHeader
import app.content.VoucherList
import app.model.DiscountCollectorVoucher
import app.model.ImageSliderImage
import app.contentpage.IdleState
import timber.log.Timber
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.mapper.ArticleMapper
import app.mapper.ButtonMapper
import app.mapper.ImageMapper
import app.mapper.InfoViewMapper
import app.mapper.LinkMapper
import app.mapper.UserConfirmationMapper
import app.mapper.VoucherMapper
import app.text.FormattedText
import app.ui.lambdas3.ImageItem

/**
 * Holds the sub-mappers that mapContentPage and the two small per-item helpers delegate to; all
 * are passed in through the constructor, and all but userConfirmationMapper are kept as public
 * properties.
 */
class ContentPageMapper(
    val imageMapper: ImageMapper,
    val articleMapper: ArticleMapper,
    val voucherMapper: VoucherMapper,
    val infoViewMapper: InfoViewMapper,
    val linkMapper: LinkMapper,
    val buttonMapper: ButtonMapper,
    userConfirmationMapper: UserConfirmationMapper
) {
    /**
     * Image and link stay null when the DTO has none, while title and subtitle are copied as
     * given, so a card can carry a null or blank subtitle; the list-level showSubtitle flag in
     * mapContentPage is computed from these values.
     */
    fun mapContentCard(dto: ContentCardDTO): ContentCard = ContentCard(
        image = dto.image?.let { imageMapper.toDomain(it) },
        link = dto.link?.let { linkMapper.toDomain(it) },
        title = dto.title,
        subtitle = dto.subtitle
    )

    /**
     * A slider image always has an image, so imageMapper is called directly without a null check;
     * only the link is optional here.
     */
    fun mapSliderImage(dto: ImageSliderImageDTO): ImageSliderImage = ImageSliderImage(
        image = imageMapper.toDomain(dto.image),
        link = dto.link?.let { linkMapper.toDomain(it) }
    )

    /**
     * Title is copied and infoView mapped only when present. items is null when the DTO has no
     * item list, otherwise it is a new list filled in DTO order. withVerticalTitle only matters
     * for vertical content card containers.
     */
    fun mapContentPage(from: ContentPageDTO, withVerticalTitle: Boolean): ContentPage = ContentPage(
        title = from.title,
        items = from.items?.let { items ->
            mutableListOf<ContentItem>().apply {
                // Each DTO adds zero, one or several items: titled lists add a ListTitle first,
                // vertical article lists add one ArticleItem per article, and unknown types add
                // nothing, so indexes in the result do not line up with DTO indexes.
                items.forEach { dto ->
                    when (dto) {
                        is ContentCardContainerDTO -> {
                            // A null or blank title, for example "  ", adds no ListTitle; when one
                            // is added it gets its own mapped copy of dto.link, separate from the
                            // link mapped for the list below.
                            dto.title?.let { title ->
                                if (!title.isBlank()) add(ListTitle(title, dto.link?.let { linkMapper.toDomain(it) }))
                            }
                            // Subtitles are switched on for the whole list as soon as one card has
                            // a non-blank subtitle: cards with subtitles null, "" and "Fresh" give
                            // true, and an empty card list gives false.
                            val shouldShowSubtitle = dto.cards.any { !it.subtitle.isNullOrBlank() }
                            // vertical card lists get a leading header item when requested
                            if (dto.scrollOrientation == ScrollOrientation.VERTICAL && withVerticalTitle) {
                                // This runs after the ListTitle step, so a titled vertical list
                                // with withVerticalTitle set produces ListTitle,
                                // VerticalCardListHeader and ContentCardList in that order.
                                add(VerticalCardListHeader())
                            }
                            // cardLayout goes through mapCardLayout, so FIXEDHEIGHT cards reach
                            // the list as LANDSCAPE.
                            add(
                                ContentCardList(
                                    cards = dto.cards.map { mapContentCard(it) },
                                    link = dto.link?.let { linkMapper.toDomain(it) },
                                    scrollOrientation = dto.scrollOrientation,
                                    columnCount = dto.columnCount,
                                    cardLayout = mapCardLayout(dto.cardLayout),
                                    showSubtitle = shouldShowSubtitle
                                )
                            )
                        }
                        is HeadlineDTO -> add(
                            Headline(
                                headline = dto.headline,
                                textAlignment = mapTextAlignment(dto.textAlignment),
                                headlineType = mapHeadlineType(dto.headlineType)
                            )
                        )
                        is ImageSliderDTO -> add(
                            ImageSlider(
                                images = dto.images.map { mapSliderImage(it) },
                                slidingSpeed = dto.slidingSpeed
                            )
                        )
                        is ContentPageTextDTO -> add(ContentPageText(dto.text))
                        is ArticleListDTO -> {
                            // Same title rule as for card containers: a null or blank title adds
                            // nothing before the articles.
                            dto.title?.let { title ->
                                if (!title.isBlank()) add(ListTitle(title, dto.link?.let { linkMapper.toDomain(it) }))
                            }
                            // The orientation decides the shape: vertical lists are flattened into
                            // the page, while horizontal ones stay a single item.
                            when (dto.scrollOrientation) {
                                // Each article becomes its own ArticleItem, and the list link is
                                // not carried over in this branch, so a vertical list of three
                                // articles adds three page items and no link.
                                ScrollOrientation.VERTICAL -> addAll(dto.articles.map { ArticleItem(articleMapper.toDomain(it)) })
                                // All articles stay together in one HorizontalArticleList, which
                                // also carries the list link.
                                ScrollOrientation.HORIZONTAL -> add(
                                    HorizontalArticleList(
                                        articles = dto.articles.map { articleMapper.toDomain(it) },
                                        link = dto.link?.let { linkMapper.toDomain(it) }
                                    )
                                )
                            }
                        }
                        is ContentPageButtonDTO -> add(ContentPageButton(buttonMapper.toDomain(dto)))
                        is MenuItemDTO -> when (dto.style) {
                            // Both styles map the same four fields. Only the resulting item type
                            // differs, and that type is the only way the destructive style is
                            // passed on.
                            MenuItemStyle.DEFAULT -> add(
                                MenuItemDefault(
                                    icon = dto.icon?.let { imageMapper.toDomain(it) },
                                    link = dto.link?.let { linkMapper.toDomain(it) },
                                    text = dto.text,
                                    detail = dto.detail
                                )
                            )
                            MenuItemStyle.DESTRUCTIVEACTION -> add(
                                MenuItemDestructive(
                                    icon = dto.icon?.let { imageMapper.toDomain(it) },
                                    link = dto.link?.let { linkMapper.toDomain(it) },
                                    text = dto.text,
                                    detail = dto.detail
                                )
                            )
                        }
                        is AccountWidgetLoggedInDTO -> add(
                            AccountWidgetLoggedIn(
                                name = dto.name,
                                mail = dto.mail ?: ""
                            )
                        )
                        is AccountWidgetLoggedOutDTO -> add(AccountWidgetLoggedOut(dto.link?.let { linkMapper.toDomain(it) }))
                        is SpacerDTO -> add(ContentSpacer(dto.height.dp))
                        is LoyaltyCardLoggedInDTO -> add(
                            LoyaltyCardLoggedIn(
                                cardNumber = dto.cardNumber,
                                memberNumber = dto.memberNumber,
                                binaryCard = dto.binaryCard
                            )
                        )
                        is LoyaltyCardLoggedOutDTO -> add(LoyaltyCardLoggedOut(dto.link?.let { linkMapper.toDomain(it) }))
                        is JoeCoinWidgetLoggedInDTO -> add(
                            LoggedIn(
                                coins = dto.coins,
                                vouchers = dto.vouchers,
                                link = dto.link?.let { linkMapper.toDomain(it) }
                            )
                        )
                        is JoeCoinWidgetLoggedOutDTO -> add(LoggedOut(dto.link?.let { linkMapper.toDomain(it) }))
                        is VoucherListDTO -> {
                            // Title rule as above; the list follows it with showLoginButton false.
                            dto.title?.let { title ->
                                if (!title.isBlank()) add(ListTitle(title, dto.link?.let { linkMapper.toDomain(it) }))
                            }
                            add(
                                VoucherList(
                                    vouchers = dto.vouchers.map { voucherMapper.toVoucher(it) },
                                    link = dto.link?.let { linkMapper.toDomain(it) },
                                    scrollOrientation = dto.scrollOrientation,
                                    showLoginButton = false,
                                )
                            )
                        }
                        is VoucherListLoginRequiredDTO -> {
                            // Built exactly like the plain voucher list, except that
                            // showLoginButton is true for this login-required variant.
                            dto.title?.let { title ->
                                if (!title.isBlank()) add(ListTitle(title, dto.link?.let { linkMapper.toDomain(it) }))
                            }
                            add(
                                VoucherList(
                                    vouchers = dto.vouchers.map { voucherMapper.toVoucher(it) },
                                    link = dto.link?.let { linkMapper.toDomain(it) },
                                    scrollOrientation = dto.scrollOrientation,
                                    showLoginButton = true,
                                )
                            )
                        }
                        is CodeVoucherInputDTO ->  {
                            // The input always starts in IdleState.INSTANCE, and nothing but the
                            // title is read from the DTO.
                            add(
                                CodeVoucherInput(
                                    title = dto.title,
                                    codeVoucherState = IdleState.INSTANCE,
                                )
                            )
                        }

                        is PointsCollectorLoggedInDTO -> add(
                            LoggedIn2(
                                headline = dto.headline,
                                description = dto.description,
                                pointsLabel = dto.pointsLabel,
                                mode = when (dto.mode) {
                                    // SIMPLE maps to ArticleTable and PASS_ONLY to PassOnly
                                    // without looking at points. Only the two limit modes depend
                                    // on progress.
                                    PointsCollectorMode.SIMPLE -> ArticleTable
                                    PointsCollectorMode.SIMPLE_WITH_LIMIT -> when {
                                        // The zero check comes first, so 0 points is START even
                                        // when the limit is 0 or null.
                                        dto.points == 0 -> SimpleWithLimit(ArticleAuthor.START)
                                        // Elvis binds tighter than the comparison, so this reads
                                        // points < (limit ?: 0). With limit 10, 4 points gives
                                        // PROGRESS, and 10 or 12 gives REDEEMABLE. With a null
                                        // limit, any positive points fall through to REDEEMABLE.
                                        dto.points < dto.limit ?: 0 -> SimpleWithLimit(ArticleAuthor.PROGRESS)
                                        else -> SimpleWithLimit(ArticleAuthor.REDEEMABLE)
                                    }
                                    PointsCollectorMode.PASS_ONLY -> PassOnly
                                    // Uses the same START, PROGRESS and REDEEMABLE thresholds as
                                    // SIMPLE_WITH_LIMIT, wrapped in ArticleBulletList instead of
                                    // SimpleWithLimit.
                                    PointsCollectorMode.LIMIT_AND_PASS -> when {
                                        dto.points == 0 -> ArticleBulletList(ArticleAuthor.START)
                                        dto.points < dto.limit ?: 0 -> ArticleBulletList(ArticleAuthor.PROGRESS)
                                        else -> ArticleBulletList(ArticleAuthor.REDEEMABLE)
                                    }
                                },
                                pointsText = "${dto.points}",
                                points = (dto.points),
                                limit = dto.limit,
                                pointIcon = dto.pointIcon?.let { imageMapper.toDomain(it) },
                                limitReachedIcon = dto.limitReachedIcon?.let { imageMapper.toDomain(it) },
                                link = dto.link?.let { linkMapper.toDomain(it) },
                            )
                        )
                        is PointsCollectorLoggedOutDTO -> add(
                            LoggedOut2(
                                headline = dto.headline,
                                description = dto.description,
                                link = dto.link?.let { linkMapper.toDomain(it) },
                            )
                        )
                        is DiscountCollectorDTO -> add(
                            if (dto.discounts.isEmpty()) {
                                // An empty discounts list selects the redeemed state. It still
                                // shows the coin balance through FormattedText with joeCoins as
                                // the argument, plus a fixed redeemed message from a string
                                // resource.
                                Redeemed(
                                    title = FormattedText(R.string.joeCoinsWidget_coins, dto.joeCoins),
                                    description = FormattedText(R.string.DiscountCollector_Balance_Description),
                                    link = dto.infoLink?.let { linkMapper.toDomain(it) },
                                    redeemedText = FormattedText(R.string.Voucher_Redeemed_Message)
                                )
                            } else {
                                // With at least one discount, each entry becomes Discounts. Its
                                // title formats percent and its description formats coins into
                                // string resources, and its voucher is null when the DTO has none.
                                // The inner lambdas reuse the name dto, each one shadowing the
                                // outer DTO.
                                Available(
                                    title = FormattedText(R.string.joeCoinsWidget_coins, dto.joeCoins),
                                    description = FormattedText(R.string.DiscountCollector_Balance_Description),
                                    link = dto.infoLink?.let { linkMapper.toDomain(it) },
                                    discounts = dto.discounts.map { dto ->
                                        Discounts(
                                            voucher = dto.voucher?.let { dto ->
                                                DiscountCollectorVoucher(
                                                    title = dto.title,
                                                    barcode = dto.barcode?.let { imageMapper.toDomain(it) },
                                                    description = dto.description,
                                                    legalText = dto.legalText,
                                                    validUntil = dto.validUntil
                                                )
                                            },
                                            title = FormattedText(
                                                R.string.DiscountCollector_Voucher_DiscountPercent,
                                                dto.percent
                                            ),
                                            description = FormattedText(R.string.DiscountCollector_Voucher_RedemptionValue, dto.coins)
                                        )
                                    }
                                )
                            }
                        )
                        is ContentContainerDTO -> {
                            // Children go through mapNotNull, so unlisted types are dropped
                            // without the warning logged at the top level, and an empty result
                            // still adds a ContentContainer. A progress bar uses a non-empty
                            // customStepSize as given. Otherwise it steps from startValue by
                            // stepSize: start 0, max 100 and step 25 give 25, 50, 75, 100.
                            // startValue is then appended in both cases, giving 25, 50, 75, 100,
                            // 0, and showStartValue is true only without custom steps. A blank
                            // reward voucherExpiresLabel becomes null; otherwise its <p> and </p>
                            // tags are stripped before conversion.
                            add(
                                ContentContainer(
                                    dto.items.mapNotNull { dto ->
                                        when (dto) {
                                            is HeadlineDTO -> Headline(
                                                headline = dto.headline,
                                                textAlignment = mapTextAlignment(dto.textAlignment),
                                                headlineType = mapHeadlineType(dto.headlineType)
                                            )
                                            is ContentPageTextDTO -> ContentPageText(dto.text)
                                            is ImageSliderDTO -> ImageSlider(
                                                images = dto.images.map { mapSliderImage(it) },
                                                slidingSpeed = dto.slidingSpeed
                                            )
                                            is BoosterSliderDTO -> BoosterSlider(dto.boosters.map {
                                                // Booster title and description go through
                                                // toTextData, whereas ContentPageText keeps its DTO
                                                // text unconverted. The slider speed is passed
                                                // through unchanged.
                                                Booster(
                                                    image = imageMapper.toDomain(it.image),
                                                    title = it.title.toTextData(),
                                                    description = it.description.toTextData()
                                                )
                                            }, dto.slidingSpeed)
                                            is SpacerDTO -> ContentSpacer(dto.height.dp)
                                            is IconButtonDTO -> IconButton(
                                                text = dto.text.toTextData(),
                                                icon = imageMapper.toDomain(dto.icon),
                                                link = dto.link?.let { linkMapper.toDomain(it) },
                                            )
                                            is ContentPagePointsWithLabelDTO -> ContentPagePointsWithLabel(
                                                points = dto.points,
                                                text = dto.text,
                                            )
                                            is RewardDTO -> RewardItem(
                                                    title = dto.title.toTextData(),
                                                    points = dto.points.toTextData(),
                                                    pointsNecessary = dto.pointsNecessary.toTextData(),
                                                    percent = dto.percent,
                                                    rewardImage = dto.rewardImage?.let { ImageItem(imageMapper.toDomain(it)) },
                                                    voucherLabel = dto.voucherLabel?.let { it.toTextData() },
                                                    voucherExpiresLabel = dto.voucherExpiresLabel.ifBlank { null }
                                                        ?.let { it.replace("<p>", "").replace("</p>", "").toTextData() },
                                                    voucher = dto.voucher?.let { voucherMapper.toVoucher(it) }
                                                )
                                            is DividerDTO -> Divider
                                            is AchievementCircleVisualizationDTO -> AchievementCircleVisualization(
                                                amount = dto.amount,
                                                text = dto.text,
                                                image = dto.image?.let { imageMapper.toDomain(it) }
                                            )
                                            is AchievementProgressbarVisualizationDTO -> AchievementProgressbarVisualization(
                                                points = dto.points.toInt(),
                                                steps = (dto.customStepSize?.takeIf { it.isNotEmpty() }
                                                    ?: (0 until ((dto.maxNumber - dto.startValue) / dto.stepSize).toInt()).map {
                                                        (dto.startValue + ((it + 1) * dto.stepSize)).toInt()
                                                    }) + listOf(dto.startValue.toInt()),
                                                showStartValue = if (dto.customStepSize.isNullOrEmpty()) true else false,
                                                additionalText = dto.additionalText
                                            )
                                            is MilestoneDTOList -> MilestoneList(
                                                achievedPoints = dto.achievedPoints,
                                                milestones = dto.milestones.map {
                                                    // Each milestone copies its necessary points and
                                                    // both texts one to one, and achievedPoints is
                                                    // passed unchanged beside the list; no comparison
                                                    // between them is made here.
                                                    Milestone(
                                                        necessaryPoints = it.necessaryPoints,
                                                        preconditionText = it.preconditionText,
                                                        rewardText = it.rewardText,
                                                    )
                                                }
                                            )
                                            is AggregateSavingsListDTO -> SavingsList(dto.savings)
                                            else -> null
                                        }
                                    }
                                )
                            )
                        }
                        // The cart's service and slot are filled in when the page is shown.
                        is ServiceBannerDTO -> add(ServiceBanner())
                        else -> {
                            // Unhandled top-level types are logged as a warning using the DTO's
                            // string form and then skipped, so the rest of the page still maps.
                            Timber.w("unknown ContentPage type $dto")
                        }
                    }
                }
            }
        },
        infoView = from.infoView?.let { infoViewMapper.toDomain(it) }
    )

    /**
     * Pure enum translations that need none of the instance mappers, so they can be called without
     * a ContentPageMapper.
     */
    companion object {
        // FIXEDHEIGHT has no CardLayout of its own and falls back to LANDSCAPE. The other four
        // values map by name.
        fun mapCardLayout(layout: ContentCardLayout): CardLayout  {
            return when(layout) {
                ContentCardLayout.SQUARE -> CardLayout.SQUARE
                ContentCardLayout.PORTRAIT -> CardLayout.PORTRAIT
                ContentCardLayout.LANDSCAPE -> CardLayout.LANDSCAPE
                ContentCardLayout.ROUND -> CardLayout.ROUND
                ContentCardLayout.FIXEDHEIGHT -> CardLayout.LANDSCAPE
            }
        }

        // Returns the app's own HeadlineType, written fully qualified because the imported
        // HeadlineType is the response enum being translated.
        fun mapHeadlineType(headlineType: HeadlineType) = when (headlineType) {
            HeadlineType.PAGE -> app.content.HeadlineType.PAGE
            HeadlineType.SECTION -> app.content.HeadlineType.SECTION
            HeadlineType.MENU -> app.content.HeadlineType.MENU
        }

        // Produces Compose TextAlign values and uses absolute Left and Right rather than Start and
        // End, so the alignment does not mirror in right-to-left layouts.
        fun mapTextAlignment(textAlignment: TextAlignment) = when (textAlignment) {
            TextAlignment.RIGHT -> TextAlign.Right
            TextAlignment.LEFT -> TextAlign.Left
            TextAlignment.CENTER -> TextAlign.Center
        }
    }
}
