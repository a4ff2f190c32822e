package ixvelio.app.valvotec.screen.editor.main

import bn.TitleDelegate

/** The editor, opened with the template under "data"; plainest form, for the editor's issue to grow. */
class LayerEditorActivity : TitleDelegate()
