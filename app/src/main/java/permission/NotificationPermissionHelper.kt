package permission

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for the notification permission; made before the activity starts, as launchers must be. */
class NotificationPermissionHelper(val activity: ComponentActivity) {
    val permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
}
