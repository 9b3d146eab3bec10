package module

import emoticon.EmoticonFlags

/** The emoticon data: told that the emoticon tab was opened, its new emoticons count as seen. */
class EmoticonModule : ModuleManager.Module {
    override fun onNotify(data: Any?) {
        EmoticonFlags.markSeen()
    }
}
