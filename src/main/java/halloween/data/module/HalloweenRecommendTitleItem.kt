package halloween.data.module

/** The title row above the themes recommended under a greeting. */
class HalloweenRecommendTitleItem(val title: String)
