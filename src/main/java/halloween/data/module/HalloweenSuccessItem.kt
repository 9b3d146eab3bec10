package halloween.data.module

/** The top row of the recommendations: the greeting was unlocked, with a button for more. */
class HalloweenSuccessItem
