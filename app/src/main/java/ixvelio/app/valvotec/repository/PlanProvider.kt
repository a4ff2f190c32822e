package ixvelio.app.valvotec.repository

import org.koin.core.context.GlobalContext

/**
 * The subscription plans the app offers. The app's Koin module builds it from
 * R.array.subscription_plans; plans() reads the one Koin holds.
 */
class PlanProvider(private val plans: List<Plan>) {

    class Plan(val productId: String?)

    companion object {
        fun plans(): List<Plan>? = GlobalContext.getOrNull()?.getOrNull<PlanProvider>()?.plans
    }
}
