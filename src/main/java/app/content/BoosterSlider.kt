/*
 * Module holding the boosters a slider shows, with its sliding speed as an Int.
 */
package app.content

data class BoosterSlider(val boosters: List<Booster>, val slidingSpeed: Int) : Module
