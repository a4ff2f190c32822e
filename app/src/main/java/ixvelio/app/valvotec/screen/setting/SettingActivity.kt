package ixvelio.app.valvotec.screen.setting

import bn.TitleDelegate

/** The settings screen; plainest form, for the home screen's issue to grow. */
class SettingActivity : TitleDelegate()
