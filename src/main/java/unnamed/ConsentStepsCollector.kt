/*
 * Feeds a value through the steps in order. Each matching step is recorded in collected, and its
 * action's output replaces the value passed to later steps.
 */
package unnamed

import android.content.SharedPreferences

class ConsentStepsCollector(
    private val steps: List<ConsentStep>,
    private val collected: ArrayList<ConsentStepResult>
) : suspend (Any?) -> Any? {
    override suspend fun invoke(input: Any?): Any? {
        var value = input
        for (step in steps) {
            // matches must return a Boolean, or the cast throws.
            if (step.matches(value) as Boolean) {
                collected.add(ConsentStepResult(step, null, 0))
                value = step.action(
                    SharedPreferencesReader(step.preferences.value as SharedPreferences, step.name),
                    value
                )
            }
        }
        return value
    }
}
