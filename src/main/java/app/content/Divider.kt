package app.content

/** A thin line between the modules of a container. */
object Divider : Module
