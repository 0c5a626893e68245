package app.article

/** What the article detail screen shows: Loading, SuccessState, ErrorState or ArticleNotFound. */
abstract class ArticleState
