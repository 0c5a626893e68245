package app.config

/** The random source SafeUrlChecker is built with; its checks read nothing from it. */
class RandomProvider
