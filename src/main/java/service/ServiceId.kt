package service

/** The names the keyboard's services are registered under in [ServiceLocator]. */
object ServiceId {
    const val SERVICE_SETTING = "service_setting"
    const val SERVICE_EMOJI = "service_emoji"
}
