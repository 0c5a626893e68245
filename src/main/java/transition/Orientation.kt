package transition

/** How a screen comes in: sliding sideways (a step further) or fading (over the flow). */
enum class Orientation { HORIZONTAL, VERTICAL }
