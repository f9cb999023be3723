package com.drarinex.drarinex.ui.player

import android.animation.TypeEvaluator

/**
 * A stateless singleton, so one instance can be shared by every animator of Double values.
 */
object DoubleEvaluator : TypeEvaluator<Double> {

    /**
     * This function returns the result of linearly interpolating the start and end values, with
     * `fraction` representing the proportion between the start and end values. The
     * calculation is a simple parametric calculation on any property value
     * of type double.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start value.
     * @param endValue   The end value.
     * @return A linear interpolation between the start and end values, given the
     * fraction parameter.
     */
    private fun interpolate(fraction: Float, startValue: Double, endValue: Double): Double {
        // For example, with start 10.0, end 20.0 and fraction 0.25, diff is 2.5 and the result is
        // 12.5. A fraction outside 0 to 1 extrapolates past the ends.
        val diff = (endValue - startValue) * fraction.toDouble()
        return startValue + diff
    }

    override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double {
        return interpolate(fraction, startValue, endValue)
    }

}
