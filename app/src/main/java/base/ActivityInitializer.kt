package base

import androidx.activity.ComponentActivity
import app.home.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Gives the template screen's view model, HomeViewModel, from Koin for [activity]. */
class ActivityInitializer(private val activity: ComponentActivity) : () -> Any {
    override fun invoke(): Any = activity.getViewModel<HomeViewModel>()
}
