package app.content

/**
 * A module that displays a list of milestones.
 */
internal data class MilestoneList(
    val achievedPoints: Double,
    val milestones: List<Milestone>
) : Module
