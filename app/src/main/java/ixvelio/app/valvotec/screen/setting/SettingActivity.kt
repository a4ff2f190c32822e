package ixvelio.app.valvotec.screen.setting

import bn.TitleDelegate

/** The settings screen: its plainest form, which holds no settings yet. */
class SettingActivity : TitleDelegate()
